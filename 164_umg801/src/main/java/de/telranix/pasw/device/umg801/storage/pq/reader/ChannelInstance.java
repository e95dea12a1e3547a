package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.BaseCollection;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;

/**
 * Helper collection that links to its channel definition.
 */
public class ChannelInstance extends BaseCollection {

    /** The channel definition. */
    private ChannelDefinition m_channelDefinition;

    // -------------------------------------------------------------------------
    // STATIC FIELDS
    // -------------------------------------------------------------------------

    /** GUID for the selection of the channel definition index. */
    private static final Guid GUID_CHANNEL_DEF_INDEX = new Guid(-1265793649, (short) -2571);

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * @return the channel definition
     */
    public ChannelDefinition getChannelDefinition() {
        return this.m_channelDefinition;
    }

    /**
     * Reads all information needed.
     *
     * @param observation The parent instance.
     * @param stream The stream to read from.
     */
    private void readData(Observation observation, PQDIFStream stream) {
        super.read(stream);
        final int channelDefIndex = (int)getChild(GUID_CHANNEL_DEF_INDEX).getEmbeddedValueLong();
        this.m_channelDefinition = observation.getDataSource().getDefinition(channelDefIndex);
    }

    /**
     * Creates and fills a new instance.
     *
     * @param observation The parent instance.
     * @param stream The stream to read from.
     * @return The filled new ChannelInstance-instance
     */
    public static ChannelInstance read(Observation observation, PQDIFStream stream) {
        ChannelInstance chinstance = new ChannelInstance();
        chinstance.readData(observation, stream);
        return chinstance;
    }
}
