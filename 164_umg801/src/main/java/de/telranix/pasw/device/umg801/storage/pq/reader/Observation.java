package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.BaseCollection;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.CollectionElement;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.CustomGuid;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDIF_Timestamp;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDifRecord;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.DisturbanceCategory;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.TriggerChannel;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One observation Collection.
 */
public class Observation extends BaseCollection {

    /** The observation record. */
    private final PQDifRecord m_observationRecord;

    /** The Data source this observation refers to. */
    private final DataSource m_dataSource;

    /** Start of observation. */
    private long m_startingTime;

    /** trigger time. */
    private long m_triggerTime;

    /** The end time. */
    private long m_endTime;

    /** The disturbance category. */
    private DisturbanceCategory m_disturbanceCategory;

    /** Minimum event value. */
    private float m_eventMin;

    /** Maximum event value. */
    private float m_eventMax;

    /** Average event value. */
    private double m_eventAvg;

    /** The event's threshold. */
    private float m_eventThreshold;

    /** The rated value of the event. */
    private float m_EventRatedValue;

    /** The Series. */
    private final ArrayList<Series> m_series;

    /** The trigger channels. */
    private final ArrayList<TriggerChannel> m_triggerChannel;

    // -------------------------------------------------------------------------
    // STATIC FIELDS
    // -------------------------------------------------------------------------

    /** GUID for the selection of the starting time. */
    private static final Guid GUID_STARTING_TIME = new Guid(1031303052, (short) -2194);

    /** GUID for the selection of the trigger time. */
    private static final Guid GUID_TRIGGER_TIME = new Guid(1031303054, (short) -2194);

    /** GUID for the selection of the trigger channel. */
    private static final Guid GUID_TRIGGER_CHANNEL = new Guid(1031303055, (short) -2194);

    /** GUID for the selection of the channel instances. */
    private static final Guid GUID_CHANNEL_INSTANCES = new Guid(1031303057, (short) -2194);

    /** GUID for the selection of the series instances. */
    private static final Guid GUID_SERIES_INSTANCES = new Guid(1031303059, (short) -2194);

    /** GUID for the selection of the disturbance category. */
    private static final Guid GUID_DISTURBANCE_CATEGORY = new Guid(-1265793641, (short) -2571);

    /** Guid for the selection of the eventMin. */
    private static final Guid GUID_EVENT_MIN = new CustomGuid(-1915325924);

    /** Guid for the selection of the eventMax. */
    private static final Guid GUID_EVENT_MAX = new CustomGuid(-1915325923);

    /** Guid for the selection of the eventAvg. */
    private static final Guid GUID_EVENT_AVG = new CustomGuid(-1915325922);

    /** GUID for the selection of the event ended time. */
    private static final Guid GUID_EVENT_END = new CustomGuid(-1915325917);

    /** Guid for the selection of the event threshold. */
    private static final Guid GUID_EVENT_THRESHOLD = new CustomGuid(-1915325920);

    /** Guid for the selection of the event rated value. */
    private static final Guid GUID_EVENT_RATED_VALUE = new CustomGuid(-1915325921);

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * Initialize the instance itself.
     *
     * @param dataSource The DataSource this observation refers to.
     * @param observationRecord The Observation record of this instance.
     */
    public Observation(DataSource dataSource, PQDifRecord observationRecord) {
        this.m_observationRecord = observationRecord;
        this.m_dataSource = dataSource;
        this.m_series = new ArrayList<>();
        this.m_triggerChannel = new ArrayList<>();
    }

    /**
     * @return the observation record
     */
    public PQDifRecord getObservationRecord() {
        return this.m_observationRecord;
    }

    /**
     * @return the data source
     */
    public DataSource getDataSource() {
        return this.m_dataSource;
    }

    /**
     * @return the disturbance category
     */
    public DisturbanceCategory getDisturbanceCategory() {
        return this.m_disturbanceCategory;
    }

    /**
     * @return the starting time (absolute time).
     */
    public long getStartingTime() {
        return this.m_startingTime;
    }

    /**
     * @return the trigger time (absolute time).
     */
    public long getTriggerTime() {
        return this.m_triggerTime;
    }

    /**
     * @return the end time of the observation (absolute time)
     */
    public long getEndTime() {
        return this.m_endTime;
    }

    /**
     * The series of DataContainers.
     *
     * @return the series list of DataContainers
     */
    public ArrayList<Series> getSeries() {
        return this.m_series;
    }

    /**
     * @return the triggerChannel
     */
    public ArrayList<TriggerChannel> getTriggerChannel() {
        return this.m_triggerChannel;
    }

    /**
     * @return the event min
     */
    public float getEventMin() {
        return this.m_eventMin;
    }

    /**
     * @return the event max
     */
    public float getEventMax() {
        return this.m_eventMax;
    }

    /**
     * @return the event avg
     */
    public double getEventAvg() {
        return this.m_eventAvg;
    }

    /**
     * @return the event threshold
     */
    public float getEventThreshold() {
        return this.m_eventThreshold;
    }

    /**
     * @return the event rated value
     */
    public float getEventRatedValue() {
        return this.m_EventRatedValue;
    }

    /**
     * Reads all relevant information for embedded objects from the stream for a
     * single observation collection.
     *
     * @param stream The stream to read from.
     */
    private void readData(PQDIFStream stream) {
        super.read(stream);
        final ByteBuffer buffer = stream.getBuffer();

        // Set the starting time
        final int addrStartingTime = super.getAbsAddr(super.getChild(GUID_STARTING_TIME).getLinkData());
        buffer.position(addrStartingTime);
        this.m_startingTime = PQDIF_Timestamp.readSeconds(stream);

        // Set the trigger time
        final int addrTriggerTime = super.getAbsAddr(super.getChild(GUID_TRIGGER_TIME).getLinkData());
        buffer.position(addrTriggerTime);
        this.m_triggerTime = PQDIF_Timestamp.readSeconds(stream);

        // Get disturbance category
        final int addrDistCat = getAbsAddr(getChild(GUID_DISTURBANCE_CATEGORY).getLinkData());
        buffer.position(addrDistCat);
        this.m_disturbanceCategory = DisturbanceCategory.get(Guid.readGuid(stream));

        // Get event information
        this.m_eventMin = (float)getChild(GUID_EVENT_MIN).getEmbeddedValueDouble();
        this.m_eventMax = (float)getChild(GUID_EVENT_MAX).getEmbeddedValueDouble();
        this.m_eventAvg = getChild(GUID_EVENT_AVG).getEmbeddedValueDouble();
        this.m_eventThreshold = (float)getChild(GUID_EVENT_THRESHOLD).getEmbeddedValueDouble();
        this.m_EventRatedValue = (float)getChild(GUID_EVENT_RATED_VALUE).getEmbeddedValueDouble();

        // Set the ending time if category is an event
        if (DisturbanceCategory.isEvent(this.m_disturbanceCategory)) {
            final int addrEndTime = getAbsAddr(getChild(GUID_EVENT_END).getLinkData());
            buffer.position(addrEndTime);
            this.m_endTime = PQDIF_Timestamp.readSeconds(stream);
        } else {
            // If there is no event -> starting time is the only time
            this.m_endTime = this.m_startingTime;
        }

        // Read the trigger channels
        final int addrTriggerChannel = getAbsAddr(getChild(GUID_TRIGGER_CHANNEL).getLinkData());
        buffer.position(addrTriggerChannel);
        final int triggerCount = buffer.getInt();
        for (int i = 0; i < triggerCount; i++) {
            this.m_triggerChannel.add(TriggerChannel.get(buffer.getInt()));
        }

        // Find the channel instances array
        buffer.position(getAbsAddr(getChild(GUID_CHANNEL_INSTANCES).getLinkData()));
        final int channelInstanceCount = buffer.getInt();

        // Create list for all channel-instance-collections
        final ArrayList<ChannelInstance> channelInstances = new ArrayList<>(Math.max(0, Math.min(channelInstanceCount, buffer.remaining())));

        for (int i = 0; i < channelInstanceCount; i++) {
            // Read the offset of the channel instance
            final CollectionElement channelInstanceHeader = CollectionElement.read(stream);
            buffer.mark();
            buffer.position(getAbsAddr(channelInstanceHeader.getLinkData()));
            channelInstances.add(ChannelInstance.read(this, stream));
            buffer.reset();
        }

        for (int i = 0; i < channelInstanceCount; i++) {
            final ChannelInstance channelInstance = channelInstances.get(i);

            // Switch to the actual data and read it
            buffer.position(getAbsAddr(channelInstance.getChild(GUID_SERIES_INSTANCES).getLinkData()));
            this.m_series.add(Series.read(channelInstance.getChannelDefinition(), this, stream));
        }
    }

    /**
     * Reads in all information from the stream.
     *
     * @param dataSource The DataSource this observation refers to.
     * @param observationRecord The header of this observation instance.
     * @param stream The stream to read from.
     * @return The filled new instance.
     */
    public static Observation read(DataSource dataSource, PQDifRecord observationRecord, PQDIFStream stream) {
        final Observation obs = new Observation(dataSource, observationRecord);
        obs.readData(stream);

        // Move to the beginning of the next Observation Record
        stream.getBuffer().position(observationRecord.getLinkNextRecord());
        return obs;
    }

    @Override
    public String toString() {
        String retVal = "Observation{" + "observationRecord=" + this.m_observationRecord + ", startingTime=" + this.m_startingTime + ", triggerTime=" + this.m_triggerTime +
                ", endTime=" + this.m_endTime + " Values:\n";
        for (int i = 0; i < this.m_series.size(); i++) {
            retVal += "[" + i + "]" + this.m_series.get(i) + "\n";
        }
        return retVal + "}";
    }

}
