package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.umg103.modbus.valuemaps.ValueFormat;

import java.nio.ByteBuffer;

/**
 * One device value shared by the address and type lookups, with a reference count of its
 * requesters. It is NaN until first set.
 */
class OnlineValue {

    private int m_RefCounter;
    private float m_Value;
    private final float m_ScaleFactor;
    private final ValueFormat m_ValueFormat;

    /**
     * Constructor
     * 
     * @param scaleFactor
     *            the scalefactor for the online value
     * @param valueFormat
     *            the variable type of the value, determines how many bytes will be used to get the value from the
     *            {@link ByteBuffer}
     */
    public OnlineValue(float scaleFactor, ValueFormat valueFormat) {
        m_RefCounter = 0;
        m_Value = Float.NaN;
        m_ScaleFactor = scaleFactor;

        m_ValueFormat = valueFormat;
    }

    /**
     * takes one or two registers from {@link ByteBuffer} as value and applies the scale factor. The number of bytes
     * that are possibly used and advanced depends on the type of the {@link OnlineValue}
     * 
     * @param buffer
     *            the register values from the device
     * @return the number of consumed registers (not bytes).
     */
    public int setValue(ByteBuffer buffer) {
        int result = 0;

        // The format decides the bytes consumed: Bool2Bytes takes 2 bytes (1 register), while
        // UInt32 and the float default take 4 bytes (2 registers).
        switch (m_ValueFormat) {
        case Bool2Bytes:
            Byte firstByte = buffer.get();
            Byte secondByte = buffer.get();
            // Any non-zero byte counts as true, and the scale factor is not applied.
            if (firstByte == 0 && secondByte == 0) {
                m_Value = 0;
            } else {
                m_Value = 1;
            }
            result = 1;
            break;
        case UInt32:
            // Masking removes the sign so the register pair reads as unsigned; for example,
            // 0xFFFFFFFF gives 4294967295 before scaling instead of -1.
            m_Value = (((long) buffer.getInt()) & 0xffffffffL) * m_ScaleFactor;
            result = 2;
            break;
        default:
            m_Value = buffer.getFloat() * m_ScaleFactor;
            result = 2;
            break;
        }
        return result;
    }

    /**
     * Sets the value directly, without the scale factor or a buffer; used for violation flags.
     */
    public void setValue(float value) {
        m_Value = value;
    }

    /**
     * Gets the current value.
     * 
     * @return the current value
     */
    public float getValue() {
        return m_Value;
    }

    public float getScaleFactor() {
        return m_ScaleFactor;
    }

    public ValueFormat getValueFormat() {
        return m_ValueFormat;
    }

    /**
     * gets the reference counter for this {@link OnlineValue}
     * 
     * @return the number of references
     */
    public int getRefCounter() {
        return m_RefCounter;
    }

    /*
     * 
     * increases the reference counter by 1
     */
    public void addReference() {
        m_RefCounter++;
    }

    /*
     * 
     * decreases the reference counter by 1
     */
    public void removeReference() {
        m_RefCounter--;
    }
}
