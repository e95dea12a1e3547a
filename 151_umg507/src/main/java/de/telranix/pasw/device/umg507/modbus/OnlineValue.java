package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueFormat;

import java.nio.ByteBuffer;

/**
 * Helper class to store read a current online value.
 *
 */
class OnlineValue
{
    /**
     * Counts how many callers currently request this value. The service drops the value when the
     * count returns to 0.
     */
    private int     m_RefCounter  = 0;
    private float   m_Value       = Float.NaN;
    private final float   m_ScaleFactor;
    private final ValueFormat m_ValueFormat;

    /**
     * Instantiates a new online value.
     *
     * @param scalefactor The scaling factor
     * @param valueformat The value format
     */
    public OnlineValue(float scalefactor, ValueFormat valueformat)
    {
        m_ScaleFactor = scalefactor;
        m_ValueFormat = valueformat;
    }

    /**
     * Sets the value by reading from the supplied ByteBuffer.
     * The ByteBuffer's position is moved to the next value.
     *
     * @param buffer The buffer to read the value from
     * @return The amount of registers that were read to set the value
     */
    public int setValue(ByteBuffer buffer)
    {
        Byte byte1,byte2;
        int result = 0;
        switch(m_ValueFormat)
        {
            case Bool2Bytes:
                byte1=buffer.get();
                byte2=buffer.get();
                // Any nonzero byte in the register means true.
                if((byte1==0)&&(byte2==0)){m_Value=0f;}
                else {m_Value=1f;}
                result = 1;
                break;
            case UInt16:
                // Masking reads the register as unsigned. For example, raw 0xFFFF gives 65535, not
                // -1.
                m_Value = (buffer.getShort() & 0xFFFF) * m_ScaleFactor;
                result = 1;
                break;
            case UInt32:
                // The mask widens to long, so values of 2^31 and above stay positive.
                m_Value = (buffer.getInt()   & 0xFFFFFFFFL) * m_ScaleFactor;
                result = 2;
                break;
            case UInt64:
                m_Value = (buffer.getLong()) * m_ScaleFactor;
                result = 4;
                break;
            default:
                // Any other format is read as a 4-byte float spanning two registers.
                m_Value = buffer.getFloat() * m_ScaleFactor;
                result = 2;
                break;
        }
        return result;
    }

    /**
     * Gets the value.
     *
     * @return The value
     */
    public float getValue()
    {
        return m_Value;
    }

    /**
     * Gets the reference counter of this object.
     *
     * @return The current reference counter value
     */
    public int getRefCounter()
    {
        return m_RefCounter;
    }

    /**
     * Adds a reference to increase the reference counter.
     */
    public void addReference()
    {
        m_RefCounter++;
    }

    /**
     * Removes a reference to decrease the reference counter.
     */
    public void removeReference()
    {
        m_RefCounter--;
    }
}
