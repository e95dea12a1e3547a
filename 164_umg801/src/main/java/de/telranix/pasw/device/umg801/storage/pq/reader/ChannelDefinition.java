package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.BaseCollection;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.CollectionElement;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.PhaseID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.QuantityMeasuredID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.QuantityTypeID;

import java.nio.ByteBuffer;

/**
 * Definition of the channel.
 */
public class ChannelDefinition extends BaseCollection {

    /** The phase ID. */
    private PhaseID m_phaseID;

    /** The quantity measured. */
    private QuantityMeasuredID m_quantityMeasured;

    /** The data type. */
    private QuantityTypeID m_dataType;

    // -------------------------------------------------------------------------
    // STATIC FIELDS
    // -------------------------------------------------------------------------

    /** GUID for the selection of the phase ID */
    private static final Guid GUID_PHASE_ID = new Guid(-1265793647, (short) -2571);

    /** GUID for the selection of the quantity type */
    private static final Guid GUID_QUANTITY_TYPE = new Guid(-1265793646, (short) -2571);

    /** GUID for the selection of the quantity measured id */
    private static final Guid GUID_QUANTITY_MEAS = new Guid(-963581838, (short) -2219);

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * @return the quantity measured
     */
    public QuantityMeasuredID getQuantityMeasured() {
        return this.m_quantityMeasured;
    }

    /**
     * @return the phase id
     */
    public PhaseID getPhaseID() {
        return this.m_phaseID;
    }

    /**
     * @return the data type
     */
    public QuantityTypeID getDataType() {
        return this.m_dataType;
    }

    /**
     * Read all information from the stream.
     *
     * @param dataSource The datasource that contains this channel definition.
     * @param stream The including pqdif-stream to read channel definition's
     * data from.
     */
    public void read(DataSource dataSource, PQDIFStream stream) {
        super.read(stream);

        // set phase and quantity (both held as integer-ids)
        CollectionElement ce = super.getChild(GUID_PHASE_ID);
        this.m_phaseID = PhaseID.get((int) ce.getEmbeddedValueLong());
        ce = super.getChild(GUID_QUANTITY_MEAS);
        this.m_quantityMeasured = QuantityMeasuredID.get((int) ce.getEmbeddedValueLong());

        // get data type
        ByteBuffer buffer = stream.getBuffer();
        ce = super.getChild(GUID_QUANTITY_TYPE);
        buffer.position(dataSource.getAbsAddr(ce.getLinkData()));
        this.m_dataType = QuantityTypeID.get(Guid.readGuid(stream));
    }

    @Override
    public String toString() {
        return "ChannelDefinition{" + "phaseID=" + this.m_phaseID + ", quantityMeasured=" + this.m_quantityMeasured + ", dataType=" + this.m_dataType + '}';
    }

}
