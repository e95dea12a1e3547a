package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.BaseCollection;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.CollectionElement;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDifRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A datasource contains only channel-definitions.
 */
public class DataSource extends BaseCollection {

    /** The DataSource record. */
    private final PQDifRecord m_dataSourceRecord;

    /** The channel definitions. */
    private final ArrayList<ChannelDefinition> m_channelDefinitions;

    // -------------------------------------------------------------------------
    // STATIC FIELDS
    // -------------------------------------------------------------------------

    /** GUID for the selection of the channel definitions. */
    private static final Guid GUID_CHANNEL_DEFS = new Guid(-1265793651, (short) -2571);

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * Constructor.
     *
     * @param dataSourceRecord the DataSource record
     */
    public DataSource(PQDifRecord dataSourceRecord) {
        this.m_dataSourceRecord = dataSourceRecord;
        this.m_channelDefinitions = new ArrayList<>();
    }

    /**
     * Returns the defined channel definition with the given index.
     *
     * @param index The index of the wanted ChannelDefinition.
     * @return The retrieved ChannelDefinition.
     */
    public ChannelDefinition getDefinition(int index) {
        return this.m_channelDefinitions.get(index);
    }

    /**
     * Reads all relevant information for embedded objects from the stream for a
     * single collection.
     *
     * @param stream The stream to read from.
     */
    private void readData(PQDIFStream stream) {
        super.read(stream);
        final ByteBuffer buffer = stream.getBuffer();

        // Find the channel definitions array and read in the information
        final int arrlocationChanDefs = super.getAbsAddr(super.getChild(GUID_CHANNEL_DEFS).getLinkData());
        buffer.position(arrlocationChanDefs);
        final int channelDefCount = buffer.getInt();
        for (int i = 0; i < channelDefCount; i++) {
            // Read the offset of the channel definition
            final CollectionElement channelDefHeader = CollectionElement.read(stream);
            buffer.mark();
            buffer.position(super.getAbsAddr(channelDefHeader.getLinkData()));
            // Read channel definition
            final ChannelDefinition cd = new ChannelDefinition();
            cd.read(this, stream);
            this.m_channelDefinitions.add(cd);
            buffer.reset();
        }

        // Move to the end of the data
        buffer.position(this.m_startingAddr + this.m_dataSourceRecord.getSizeData());
    }

    /**
     * @return The DataSource record as it is in the PQDifStream.
     */
    public PQDifRecord getDataSourceRecord() {
        return this.m_dataSourceRecord;
    }

    /**
     * Reads in all information from the stream.
     *
     * @param dataSourceRecord The header of the DataSource.
     * @param stream The stream to read from.
     * @return The filled new instance.
     */
    public static DataSource read(PQDifRecord dataSourceRecord, PQDIFStream stream) {
        DataSource ds = new DataSource(dataSourceRecord);
        ds.readData(stream);
        return ds;
    }

    @Override
    public String toString() {
        String retVal = "DataSource{" + "dataSourceRecord=" + this.m_dataSourceRecord + " Values:\n";
        for (int i = 0; i < this.m_channelDefinitions.size(); i++) {
            retVal += "[" + i + "]" + this.m_channelDefinitions.get(i) + "\n";
        }
        return retVal + "}";
    }

}
