package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.CollectionElement;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.Guid;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDIF_Collection;

import java.nio.ByteBuffer;

/**
 * A single series of voltage, current, etc.
 */
public class Series {

    /** The observation this instance belongs to. */
    private final Observation m_parent;

    /** The underlying definition. */
    private final ChannelDefinition m_definition;

    /** Sampling rate of the data. */
    private float m_samplingRate;

    /** Number of values. */
    private int m_dataCount;

    /** Absolute start of the series. */
    private long m_startTime;

    /** Absolute end of the series. */
    private long m_endTime;

    /** Nominal value. */
    private double m_nominalValue;

    /** The data in the form of a buffer. */
    private DataContainer m_data;

    // -------------------------------------------------------------------------
    // STATIC FIELDS
    // -------------------------------------------------------------------------
    /** GUID for the selection of the one series instance */
    private static final Guid GUID_ONE_SERIES_INSTANCE = new Guid(1031303060, (short) -2194);

    /** GUID for the selection of the base quantity */
    private static final Guid GUID_BASE_QUANTITY = new Guid(1031303061, (short) -2194);

    /** GUID for the selection of the scale */
    private static final Guid GUID_SCALE = new Guid(1031303062, (short) -2194);

    /** GUID for the selection of the offset */
    private static final Guid GUID_OFFSET = new Guid(1031303063, (short) -2194);

    /** GUID for the selection of the values. */
    private static final Guid GUID_VALUES = new Guid(1031303065, (short) -2194);

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * Initialize the instance itself.
     *
     * @param parent The Observation instance this certain series belongs to.
     * @param definition The ChannelDefinition of this series.
     */
    public Series(Observation parent, ChannelDefinition definition) {
        this.m_parent = parent;
        this.m_definition = definition;
    }

    /**
     * @return the channel definition
     */
    public ChannelDefinition getDefinition() {
        return this.m_definition;
    }

    /**
     * @return the sampling rate
     */
    public float getSamplingRate() {
        return this.m_samplingRate;
    }

    /**
     * @return the data count
     */
    public int getDataCount() {
        return this.m_dataCount;
    }

    /**
     * @return the base quantity
     */
    public double getNominalQuantity() {
        return this.m_nominalValue;
    }

    /**
     * @return the start time
     */
    public long getStartTime() {
        return this.m_startTime;
    }

    /**
     * @return the end time
     */
    public long getEndTime() {
        return this.m_endTime;
    }

    /**
     * @return the values inside a single DataContainer-wrapper
     */
    public DataContainer getData() {
        return this.m_data;
    }

    /**
     * Will read only the relevant parts of the current time series.
     *
     * @param stream The input stream to read from.
     */
    private void readTimeSeries(PQDIFStream stream) {

        // used for offset and start/end time values
        final PQDIF_Collection timeSeriesHeader = PQDIF_Collection.readFromStream(stream);
        final ByteBuffer buffer = stream.getBuffer();

        buffer.position(this.m_parent.getAbsAddr(timeSeriesHeader.getChild(GUID_VALUES).getLinkData()));

        buffer.getInt(); // skipped
        buffer.getFloat(); // skipped
        buffer.getFloat(); // skipped
        this.m_samplingRate = buffer.getFloat();

        // start from the observation's absolute start time
        this.m_startTime = this.m_parent.getStartingTime();

        // add the offset to start time
        this.m_startTime = (long)(this.m_startTime + timeSeriesHeader.getChild(GUID_OFFSET).getEmbeddedValueDouble() * 1e9);
    }

    /**
     * Will only read the relevant parts of the current series.
     *
     * @param stream The input stream to read from.
     */
    private void readValueSeries(PQDIFStream stream) {
        final PQDIF_Collection valueSeriesHeader = PQDIF_Collection.readFromStream(stream);

        // nominal value
        this.m_nominalValue = valueSeriesHeader.getChild(GUID_BASE_QUANTITY).getEmbeddedValueDouble();

        // scale
        final float scale = (float)valueSeriesHeader.getChild(GUID_SCALE).getEmbeddedValueDouble();

        // actual embedded values
        final CollectionElement values = valueSeriesHeader.getChild(GUID_VALUES);
        final ByteBuffer buffer = stream.getBuffer();
        buffer.position(this.m_parent.getAbsAddr(values.getLinkData()));

        this.m_dataCount = buffer.getInt(); // reading the count also moves the position to the first value
        this.m_endTime = this.m_startTime + (long)(this.m_dataCount * this.m_samplingRate * 1e9);

        // Hold the position of the first data block
        this.m_data = new DataContainer(buffer.slice(), values.getPhysicalType(), this.m_dataCount, scale);
    }

    /**
     * Reads the data from the stream to the corresponding fields: first the
     * TimeSeries, then the ValueSeries.
     *
     * @param stream The input stream to read from.
     */
    private void readData(PQDIFStream stream) {
        final ByteBuffer buffer = stream.getBuffer();
        final int oneSeriesCollectionCount = buffer.getInt();

        // We need two children (TimeSeries + ValueSeries) which are of type
        // CollectionElement
        assert oneSeriesCollectionCount == 2;

        // Get headers for each series
        final CollectionElement timeSeriesHeader = CollectionElement.read(stream);
        final CollectionElement valueSeriesHeader = CollectionElement.read(stream);

        // Jump to and read TimeSeries
        buffer.position(this.m_parent.getAbsAddr(timeSeriesHeader.getLinkData()));
        readTimeSeries(stream);

        // Jump to and read ValueSeries
        buffer.position(this.m_parent.getAbsAddr(valueSeriesHeader.getLinkData()));
        readValueSeries(stream);
    }

    /**
     * Creates a new filled Series instance.
     *
     * @param definition The ChannelDefinition of this Series.
     * @param parent The Observation instance of this series.
     * @param stream The input stream to read from.
     * @return The filled new Series.
     */
    public static Series read(ChannelDefinition definition, Observation parent, PQDIFStream stream) {
        final Series series = new Series(parent, definition);
        series.readData(stream);
        return series;
    }

    @Override
    public String toString() {
        return "Series{" + "samplingRate=" + this.m_samplingRate + ", dataCount=" + this.m_dataCount + ", nominalValue=" + this.m_nominalValue + ", data=" + this.m_data + '}';
    }
}
