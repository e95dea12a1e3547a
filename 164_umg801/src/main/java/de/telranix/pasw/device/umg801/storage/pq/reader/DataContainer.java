package de.telranix.pasw.device.umg801.storage.pq.reader;

import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDIF_Collection;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.PhysicalType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Logger;

/**
 * Little helper class that wraps the Data of a time series.
 */
public class DataContainer {

    /** Logger. */
    public static final Logger LOGGER = Logger.getLogger(PQDIF_Collection.class.getName());

    // -------------------------------------------------------------------------
    // FIELDS
    // -------------------------------------------------------------------------

    /** The data. */
    private final ByteBuffer m_dataBuffer;

    /** The type of the data (2 Byte short / 4 Byte float). */
    private final PhysicalType m_type;

    /** The number of values. */
    private final int m_dataCount;

    /** The scale to multiply with. */
    private final float m_scale;

    // =========================================================================
    // FUNCTIONS
    // =========================================================================

    /**
     * Constructor.
     *
     * @param dataBuffer The data buffer.
     * @param type The type of the data (2 Byte short / 4 Byte float).
     * @param dataCount The count of values to read.
     * @param scale The scale to multiply with.
     */
    public DataContainer(ByteBuffer dataBuffer, PhysicalType type, int dataCount, float scale) {
        this.m_dataBuffer = dataBuffer;
        this.m_dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        this.m_type = type;
        this.m_dataCount = dataCount;
        this.m_scale = scale;
    }

    /**
     * If data is embedded as 2 byte short, scale and convert it.
     *
     * @return The scaled values.
     */
    private double[] scaleShortValues() {
        final int count = readableCount(Short.BYTES);
        final double[] scaled = new double[count];

        this.m_dataBuffer.mark();

        for (int i = 0; i < count; i++) {
            final short truncated = this.m_dataBuffer.getShort();
            scaled[i] = truncated * this.m_scale;
        }

        this.m_dataBuffer.reset();
        return scaled;
    }

    /**
     * If data is embedded as 4 byte float, scale and convert it.
     *
     * @return The scaled values.
     */
    private double[] scaleFloatValues() {
        final int count = readableCount(Float.BYTES);
        final double[] scaled = new double[count];

        this.m_dataBuffer.mark();

        for (int i = 0; i < count; i++) {
            final float truncated = this.m_dataBuffer.getFloat();
            scaled[i] = truncated * this.m_scale;
        }

        this.m_dataBuffer.reset();
        return scaled;
    }

    /**
     * Determines how many values of the given size can be read from the buffer.
     *
     * @param valueSize The size of a single value in bytes.
     * @return The number of values to read, limited by the buffer's content.
     */
    private int readableCount(int valueSize) {
        final int available = this.m_dataBuffer.remaining() / valueSize;
        if (this.m_dataCount > available) {
            LOGGER.fine("Buffer is shorter than expected");
        }
        return Math.max(0, Math.min(this.m_dataCount, available));
    }

    /**
     * This function will convert the raw data correctly depending on its type.
     *
     * @return The converted double values of the original bytes read, or null
     * if the type is unknown.
     */
    public double[] getScaledValues() {
        // get short values and give them their unit
        if (this.m_type == PhysicalType.PHYS_TYPE_INTEGER2) {
            return scaleShortValues();

        } else if (this.m_type == PhysicalType.PHYS_TYPE_REAL4) {
            return scaleFloatValues();

        } else {
            LOGGER.fine("Values are of unknown type");
        }

        return null;
    }

    @Override
    public String toString() {
        return "DataContainer{" + "type=" + this.m_type + ", dataCount=" + this.m_dataCount + ", scale=" + this.m_scale + '}';
    }

}
