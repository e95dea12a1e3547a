package de.telranix.pasw.device.prodata.modbus.onlinevalues;

import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueFormat;

import java.nio.ByteBuffer;

/**
 * This class represents a single value read from a device.
 *
 */
public class OnlineValue {

    /**
     * Contains the reference count. It indicates how often the OnlineValue
     * has been requested. An OnlineValue must not be deleted as long as this
     * count is > 0.
     */
    private int m_RefCounter = 0;
    /**
     * Contains the scaled value read from the device.
     */
    private float m_Value = Float.NaN;
    /**
     * Contains the raw value read from the device.
     */
    private float m_RawValue = Float.NaN;
    /**
     * Stores the scale factor that we must use on the value read from the device
     * before processing further.
     */
    private float m_ScaleFactor;
    /**
     * Stores the {@link ValueFormat}
     * to be used for the value
     */
    private ValueFormat m_ValueFormat;

    /**
     * Constructor.
     *
     * @param scalefactor The scale factor to use to represent the value read
     * from the device.
     * @param valueformat The {@link ValueFormat}
     * to be used for the value
     */
    public OnlineValue(float scalefactor, ValueFormat valueformat) {
        m_ScaleFactor = scalefactor;
        m_ValueFormat = valueformat;
    }

    /**
     * Sets the scale factor to use to represent the value read from the device.
     *
     * @param scaleFactor The scale factor to be used.
     */
    public void setScaleFactor(float scaleFactor) {
        m_ScaleFactor = scaleFactor;
    }

    /**
     * Sets the {@link ValueFormat}
     * to use to represent the value read from the device.
     *
     * @param valueFormat The value format to be used.
     */
    public void setValueFormat(ValueFormat valueFormat) {
        m_ValueFormat = valueFormat;
    }

    /**
     * Returns the raw value for this OnlineValue.
     *
     * @return The raw value for this OnlineValue.
     */
    public float getRawValue() {
        return m_RawValue;
    }

    /**
     * Allows setting the RawValue of this OnlineValue.
     *
     * @param rawValue The new raw value.
     */
    public void setRawValue(float rawValue) {
        m_RawValue = rawValue;
        // The scaled value uses the scale factor current at this moment. Changing the scale factor
        // later does not rescale it until the next raw value arrives.
        m_Value = m_RawValue * m_ScaleFactor;
    }

    /**
     * Reads the value from the buffer according to its data format and
     * updates the raw and scaled value.
     *
     * @param buffer The buffer to get the value to be set from.
     * @return The number of registers used starting at register address.
     */
    public int setValue(ByteBuffer buffer) {
        // The return value is the number of 16-bit registers consumed, which the caller adds to
        // its address. Bytes consumed are twice that.
        int result = 0;
        // A null value format throws a NullPointerException here.
        switch (m_ValueFormat) {
            case UInt64:
                m_RawValue = buffer.getLong();
                m_Value = m_RawValue * m_ScaleFactor;
                // Eight bytes is four registers.
                result = 4;
                break;
            case UInt32:
                // Masking treats the 32 bits as unsigned. For example, FF FF FF FF gives
                // 4294967295 instead of -1.
                m_RawValue = buffer.getInt() & 0xFFFFFFFFL;
                m_Value = m_RawValue * m_ScaleFactor;
                result = 2;
                break;
            case UInt16:
                // Masking treats the 16 bits as unsigned. For example, FF FF gives 65535 instead
                // of -1.
                m_RawValue = (int) buffer.getShort() & 0xFFFF;
                m_Value = m_RawValue * m_ScaleFactor;
                result = 1;
                break;
            case Float:
            // Float and any other format are decoded as a 4-byte IEEE float spanning two
            // registers.
            default:
                m_RawValue = buffer.getFloat();
                m_Value = m_RawValue * m_ScaleFactor;
                result = 2;
        }
        return result;
    }

    /**
     * Returns the scaled value for this OnlineValue.
     *
     * @return The scaled value for this OnlineValue.
     */
    public float getValue() {
        return m_Value;
    }

    /**
     * Returns the reference count for this OnlineValue. This indicates how often
     * an OnlineValue has been referenced. A count > 0 means that the value is
     * still needed, a count of 0 means that the value is no longer needed and
     * therefore the OnlineValue can be deleted.
     *
     * @return The reference count for this OnlineValue.
     */
    public int getRefCounter() {
        return m_RefCounter;
    }

    /**
     * Increments reference count by one.
     */
    public void addReference() {
        m_RefCounter++;
    }

    /**
     * Decrements reference count by one.
     */
    public void removeReference() {
        // Removal is only detected when the count equals exactly 0. Each call must therefore match
        // an earlier addReference().
        m_RefCounter--;
    }
}
