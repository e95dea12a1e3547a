package de.telranix.pasw.device.umg505.modbus.onlinevalues;

import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;

import java.nio.ByteBuffer;

/**
 * This class is responsible of decoding data of a certain value obtained from
 * the device.
 */
public class OnlineValue {

    ////////////////////////////////////////////////////////////////////////////
    // Section - Member vars

    /**
     * The reference counter used for reference counting when adding or removing
     * a value from the online data list.
     */
    private int m_RefCounter = 0;

    /**
     * The value specification corresponding to this value. This object
     * describes the format and scaling of the value.
     */
    private final ValueSpecification m_ValueSpecs;

    /**
     * The value obtained from the device. All values are converted into and
     * interpreted as float values whether on the device side there are
     * different data types of values (e.g. short, int). This makes the
     * obtaining of a corresponding value much easier.
     */
    private float m_Value = Float.NaN;

    ////////////////////////////////////////////////////////////////////////////
    // Section - Initialization

    /**
     * The constructor of an online value instance.
     * 
     * @param p_ValueSpecs
     *            the corresponding value specification of this instance.
     */
    public OnlineValue(ValueSpecification p_ValueSpecs) {
        m_ValueSpecs = p_ValueSpecs;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Section - Public methods

    /**
     * Returns the corresponding value specification.
     * 
     * @return the value specification of this instance.
     */
    public ValueSpecification getValueSpecification() {
        return m_ValueSpecs;
    }

    /**
     * Perform the actual read operation to interpret data from the device
     * according to the value type and scaling
     * 
     * @param p_ValuesBB
     *            The bytebuffer holding all values read from the device.
     * @param p_PositionInBuffer
     *            The current position in buffer.
     * @param p_Scalings
     *            The scaling array for scaling independent quantities
     *            (I, U, P, lambda, frequency, THD).
     */
    public void decodeValue(final ByteBuffer p_ValuesBB, final int p_PositionInBuffer, final float[] p_Scalings) {

        // First step is value interpretation according to data type
        switch (m_ValueSpecs.getValueFormat()) {
            // Each absolute get reads at the given byte offset without moving the buffer's
            // position, using the buffer's byte order. A format not listed here leaves the
            // previous value unchanged.
            case UInt16:
                // Masking turns the signed short into its unsigned range, e.g. raw 0xFFFF gives
                // 65535 instead of -1.
                m_Value = p_ValuesBB.getShort(p_PositionInBuffer) & 0xFFFF;
                m_Value *= m_ValueSpecs.getScaleFactor();
                break;
            case Int16:
                m_Value = p_ValuesBB.getShort(p_PositionInBuffer);
                m_Value *= m_ValueSpecs.getScaleFactor();
                break;
            case UInt32:
                // The long mask gives 0 to 4294967295, but a float holds only 24 significant bits,
                // so 16,777,217 is stored as 16,777,216.
                m_Value = p_ValuesBB.getInt(p_PositionInBuffer) & 0xFFFFFFFFL;
                m_Value *= m_ValueSpecs.getScaleFactor();
                break;
            case Float:
                m_Value = p_ValuesBB.getFloat(p_PositionInBuffer);
                m_Value *= m_ValueSpecs.getScaleFactor();
                break;
            case Double:
                // Narrowing the double to float keeps only about seven significant digits.
                m_Value = (float) p_ValuesBB.getDouble(p_PositionInBuffer);
                m_Value *= m_ValueSpecs.getScaleFactor();
                break;
        }

        // Second step is value scaling according to its scaling category
        if (!Float.isNaN(m_Value)) {
            // p_Scalings must hold at least six entries, in the order I, U, P, lambda, frequency,
            // THD. Example: a voltage of 2304 with a U factor of 0.1 gives 230.4.
            switch (m_ValueSpecs.getValueScaling()) {
                case ScalingI:
                    m_Value *= p_Scalings[0];
                    break;
                case ScalingU:
                    m_Value *= p_Scalings[1];
                    break;
                case ScalingP:
                    m_Value *= p_Scalings[2];
                    break;
                case ScalingLambda:
                    m_Value *= p_Scalings[3];
                    break;
                case ScalingFrequency:
                    m_Value *= p_Scalings[4];
                    break;
                case ScalingTHD:
                    // Example: a raw 0.05 with a factor of 1 gives 5 percent.
                    m_Value *= p_Scalings[5];
                    // scaling of THD values also implies multiplying with 100
                    // -> return value in percent
                    m_Value *= 100.0f;
                    break;
            }
        }
    }

    /**
     * Returns the current value.
     * 
     * @return the current value.
     */
    public float getValue() {
        // This is NaN until the first successful decode.
        return m_Value;
    }

    /**
     * Returns the current reference count.
     * 
     * @return the current reference count.
     */
    public int getRefCounter() {
        return m_RefCounter;
    }

    /**
     * Increases the reference count by one.
     */
    public void addReference() {
        // This is balanced by removeReference. The list stops reading the value once the count
        // returns to zero.
        ++m_RefCounter;
    }

    /**
     * Decreases the reference count by one.
     */
    public void removeReference() {
        --m_RefCounter;
    }
}
