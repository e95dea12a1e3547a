/*
 * Decodes an M-Bus variable-data response in a ByteBuffer into an IMBusUserData. processData
 * switches the buffer to little-endian and reads fixed header fields at absolute offsets. It then
 * walks the data records from offset 0x13 while more than two bytes remain. Each record is a DIF
 * block decoded by DIFDecoder, then VIF parameters decoded by VIFDecoder, then a value whose width
 * and encoding come from the DIF data format. The value is written to every item that addValues
 * returns, the buffer position advances record by record, and the buffer's original byte order is
 * restored at the end.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond;

import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserDataItem;
import de.telranix.pasw.device.mbusbase.declaration.InvalidMBusDataException;
import de.telranix.pasw.device.mbusbase.declaration.MBusValueParam;
import de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.difdecoder.DIFDecoder;
import de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.difdecoder.DIFInformation;
import de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.difdecoder.MBusDataFormat;
import de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.vifdecoder.VIFDecoder;
import de.telranix.pasw.device.mbusbase.tools.BufferContentTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ValueDecoder
{

    private static final Logger LOG = Logger.getLogger(ValueDecoder.class.getName());
    private final IMBusUserData m_MBusUserdata;
    /**
     * Header offsets are absolute indices read with absolute gets, so they do not depend on or
     * move the buffer position.
     */
    private static final int BUFFERPOSIDVALUE = 0x07;
    private static final int BUFFERPOSMANID = 0x0B;
    private static final int BUFFERPOSVERSION = 0x0D;
    private static final int BUFFERPOSMEDIATYPE = 0x0E;
    private static final int BUFFERPOSSIGNATURE = 0x11;
    private static final int STARTPOS_DATABLOCK = 0x13;
    private static final int BYTEMASK = 0x0FF;
    private static final int BASE64CHARIDOFFSET = 0x40;
    private static final byte BASE64CHARMASK = 0x1F;
    private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
    private final ByteBuffer m_DataBuffer;

    public ValueDecoder(ByteBuffer p_Buffer, IMBusUserData p_Userdata)
    {
        m_DataBuffer = p_Buffer;
        m_MBusUserdata = p_Userdata;
    }

    /**
     * extract values from databuffer
     */
    public boolean processData() throws InvalidMBusDataException
    {
        // Used as a mutable flag passed down to checkBytesFollows; once set it is never cleared,
        // so one matching record makes the result true.
        AtomicBoolean bytesfollows = new AtomicBoolean(Boolean.FALSE);
        ByteOrder oldOrder = m_DataBuffer.order();
        try
        {
            // Every multi-byte read below, including the header getInt and getShort calls, relies
            // on this little-endian order; the finally block restores the caller's order even when
            // decoding throws.
            m_DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
            fetchDataHeader();
            {
                // Records are read only if the buffer ends at least two bytes past 0x13, i.e.
                // limit is at least 0x15.
                if (m_DataBuffer.limit() - 2 >= STARTPOS_DATABLOCK)
                {
                    m_DataBuffer.position(STARTPOS_DATABLOCK);
                    // The loop always leaves the last two bytes unread, and it ends because each
                    // call consumes at least the DIF byte.
                    while (m_DataBuffer.remaining() > 2)
                    {
                        decodeValueBlock(bytesfollows);
                    }
                }
            }
        }
        finally
        {
            m_DataBuffer.order(oldOrder);
        } // try ..finally
        return bytesfollows.get();
    }

    private void fetchDataHeader()
    {
        // use ints as data in databuffer seems to be limited to 32Bit format
        m_MBusUserdata.setIDValue(fetchIDValue());
        m_MBusUserdata.setManIDString(fetchManID());

        m_MBusUserdata.setVersion(m_DataBuffer.get(BUFFERPOSVERSION) & BYTEMASK);
        m_MBusUserdata.setMediumType(m_DataBuffer.get(BUFFERPOSMEDIATYPE) & BYTEMASK);
        // Masked so the 16-bit signature is stored unsigned, e.g. bytes FF FF give 65535, not -1.
        m_MBusUserdata.setSignature(m_DataBuffer.getShort(BUFFERPOSSIGNATURE) & 0xFFFF);
    }

    private int fetchIDValue()
    {
        // The four ID bytes are read as one little-endian int whose nibbles are decimal digits,
        // lowest nibble first; e.g. bytes 78 56 34 12 give 0x12345678 and the result 12345678, and
        // nibbles above 9 are added without checking.
        int idfieldBCD = m_DataBuffer.getInt(BUFFERPOSIDVALUE);
        int idfield = 0;
        int factor = 1;
        for (int i = 0; i < 8; i++)
        {
            idfield = idfield + ((idfieldBCD & 0x0F) * factor);
            idfieldBCD = idfieldBCD >> 4;
            // The factor reaches 10^7 on the last used step, which still fits in an int.
            factor = factor * 10;
        }
        return idfield;
    }

    private String fetchManID()
    {
        // The 16-bit value is split into three 5-bit groups (bits 14-10, 9-5 and 4-0), and each
        // group plus 0x40 becomes one character, so a group value of 1 gives 'A'; bit 15 is
        // dropped by the mask.
        short manid = m_DataBuffer.getShort(BUFFERPOSMANID);
        byte manidchars[] = new byte[3];
        manidchars[0] = (byte) (((manid) >> 10 & BASE64CHARMASK) + BASE64CHARIDOFFSET);
        manidchars[1] = (byte) (((manid) >> 5 & BASE64CHARMASK) + BASE64CHARIDOFFSET);
        manidchars[2] = (byte) (((manid) & BASE64CHARMASK) + BASE64CHARIDOFFSET);
        return new String(manidchars, DEVICE_CHARSET);
    }

    private void decodeValueBlock(AtomicBoolean bytesfollows) throws InvalidMBusDataException
    {
        // Inspects the DIF byte at the current position without consuming it, before DIFDecoder
        // reads it.
        checkBytesFollows(bytesfollows);
        DIFInformation valInfo = DIFDecoder.decodeDIFBlock(m_DataBuffer);
        // This matches DIFDecoder's own test, which returns null when two or fewer bytes follow
        // the DIF, so valInfo is non-null inside this block.
        if (m_DataBuffer.remaining() > 2)
        {
            MBusValueParam valueParams = VIFDecoder.decodeValueParams(m_DataBuffer);
            // Items are registered before the value is read, so they are added even when the value
            // later turns out to be NaN.
            Collection<IMBusUserDataItem> mbususerdataitems =
                m_MBusUserdata.addValues(valInfo.getFunctiontype(),
                                         valueParams,
                                         valInfo.getDeviceUnit(),
                                         valInfo.getTariff(),
                                         valInfo.getStorageNr());
            // This consumes the record's data bytes; NODATA gives NaN, and the condition below
            // then leaves the items without a value.
            float value = fetchValue(valInfo.getDataType());
            if (mbususerdataitems != null && !mbususerdataitems.isEmpty()
                && !Float.isNaN(value))
            {
                for (IMBusUserDataItem mbususerdataitem : mbususerdataitems)
                {
                    mbususerdataitem.setValue(value);
                } // for (IMBusUserDataItem mbususerdataitem : mbususerdataitems)
            } // if (mbususerdataitems != null && !mbususerdataitems.isEmpty())
        } // if(m_DataBuffer.remaining() > 2)
    }

    private void checkBytesFollows(AtomicBoolean bytesfollows)
    {
        // A record starting with 0x1F sets the flag, and the byte is still decoded as a normal DIF
        // afterwards.
        if (((m_DataBuffer.get(m_DataBuffer.position())) & BYTEMASK) == 0x1F)
        {
            bytesfollows.set(Boolean.TRUE);
        } // if (((m_DataBuffer.get(m_DataBuffer.position())) & BYTEMASK) == 0x1F)
    }

    private void printDebugMessageUMG96S(Collection<IMBusUserDataItem> mbususerdataitems,
                                         float value,
                                         MBusDataFormat datatype)
    {
        if (mbususerdataitems != null
            && !mbususerdataitems.isEmpty())
        {
            List<String> typestrings = new ArrayList<>(10);
            for (IMBusUserDataItem mbususerdataitem : mbususerdataitems)
            {
                ValueType valueType = mbususerdataitem.getValueType();
                if (Values.U_Effective.equals(valueType.getValue()) && value == 0f)
                {
                    typestrings.add(valueType.toString());
                } // if (Values.U_Effective.equals(valueType.getValue()))
            } // for (IMBusUserDataItem mbususerdataitem : mbususerdataitems)
            if (!typestrings.isEmpty())
            {
                StringBuilder sbuild = new StringBuilder(0x064);
                long time = System.currentTimeMillis();
                sbuild.append(String.format("%tF %tT", time, time));
                sbuild.append(typestrings.get(0));
                for (int i = 1; i < typestrings.size(); i++)
                {
                    sbuild.append(',');
                    sbuild.append(typestrings.get(i));
                } // for (int i = 1;i < typestrings.size(); i++)
                sbuild.append(String.format(" = 0 datatype = %s", datatype.name()));
                sbuild.append("\n");
                sbuild.append(String.format("%s :\n", "Received data"));
                BufferContentTools.showBuffer(m_DataBuffer, sbuild);
                LOG.log(Level.SEVERE, sbuild.toString());
            } // if (!typestrings.isEmpty())
        } // if(mbususerdataitems != null && !mbususerdataitems.isEmpty())
    }

    /**
     * Reads as many bytes as the format needs from the current position and returns them as a
     * float; integer formats are signed, and values above 2^24 lose precision in the float.
     */
    private float fetchValue(MBusDataFormat datatype) throws InvalidMBusDataException
    {
        float value = 0;
        switch (datatype)
        {
            case NODATA:
                value = Float.NaN;
                break;
            case INT8BIT:
                value = 1f * m_DataBuffer.get();
                break;
            case INT16BIT:
                value = 1f * m_DataBuffer.getShort();
                break;
            case INT24BIT:
                // read 24bit value
                {
                    // The two low bytes are masked to unsigned, but the top byte is not, so it
                    // sign-extends; e.g. FF FF FF gives -1 and 00 00 80 gives -8388608.
                    int intvalue = m_DataBuffer.get() & BYTEMASK;
                    intvalue += (m_DataBuffer.get() & BYTEMASK) << 8;
                    intvalue += (m_DataBuffer.get()) << 16;
                    value = 1f * intvalue;
                }
                break;
            case INT32Bit:
            {
                // read 32bit value
                int intvalue = m_DataBuffer.getInt();
                value = 1f * intvalue;
            }
            break;
            
            case REAL32BIT:
                value = m_DataBuffer.getFloat();
                break;
            case INT48BIT:
                // read 48bit value
            {
                // The five low bytes are masked to unsigned, and only the sixth byte carries the
                // sign.
                long longvalue = (m_DataBuffer.get() & BYTEMASK);
                longvalue += ((m_DataBuffer.get() & (long) BYTEMASK)) << 8;
                longvalue += ((m_DataBuffer.get() & (long) BYTEMASK)) << 16;
                longvalue += ((m_DataBuffer.get() & (long) BYTEMASK)) << 24;
                longvalue += ((m_DataBuffer.get() & (long) BYTEMASK)) << 32;
                longvalue += ((long) m_DataBuffer.get()) << 40;
                value = 1f * longvalue;
            }
            break;
            case INT64BIT:
                // The long is widened to float implicitly.
                value = m_DataBuffer.getLong();
                break;
            // Each BCD byte holds two digits, so the byte count is half the digit count.
            case BCD2DIGIT:
                value = decodeBCD(1);
                break;
            case BCD4DIGIT:
                value = decodeBCD(2);
                break;
            case BCD6DIGIT:
                value = decodeBCD(3);
                break;
            case BCD8DIGIT:
                value = decodeBCD(4);
                break;
            case BCD12DIGIT:
                value = decodeBCD(6);
                break;
            // everything else is not supported at the moment
            default:
                // READOUTSEL, VARLENGTH and SPECFUNCS end up here, and the exception leaves
                // processData after the byte order is restored.
                throw new InvalidMBusDataException(String.format("Not supported dataformatz [%s]", datatype.name()));
        }
        return value;
    }

    /**
     * Digits are taken least significant byte first: bytes 34 12 give 1234.
     * Nibbles above 9 are not rejected.
     */
    private long decodeBCD(int bytes)
    {
        // Six bytes give at most twelve digits, which fits in a long; the caller widens the result
        // to float.
        long value = 0;
        long factor = 1;
        int bytesint = bytes;
        while (bytesint > 0)
        {
            byte bytevalue = m_DataBuffer.get();
            // The high nibble is the tens digit of each byte's two-digit pair.
            value += (((bytevalue & 0x0F0) >> 4) * 10L) * factor;
            value += (bytevalue & 0x0F) * factor;
            // The factor grows by 100 per byte; with bytes 56 34 12 it runs 1, 100, 10000, giving
            // 123456.
            factor *= 100;
            bytesint = bytesint - 1;
        } // while(bytesint > 0)
        return value;
    }
}
