/*
 * Validates an M-Bus long-frame reply held in a buffer from offset 0 and passes its data part to
 * ValueDecoder. decode checks the stop byte, the checksum, the C-field, the returned address and
 * the CI-field in that order. At the first failure it throws an IOException with the localized
 * invalid-response prefix, which the caller relies on to retry. The returned flag comes from
 * ValueDecoder and tells whether more telegrams follow.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster;

import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.mbusmaster.variabledatarespond.ValueDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResponseDecoder
{
    /**
     * Resolved once when the class loads and put at the front of every error message.
     */
    public static final String MBUSINVLDRSPNS_I18N = Bundle.MBus_InvalidResponse();

    /**
     * The only C-field values that decode accepts; fixed when the class loads and read-only.
     */
    private static final List<Integer> ALLOWEDCIFIELDS;

    static
    {
        final List<Integer> list = new ArrayList<Integer>(4);
        list.add(0x08);
        list.add(0x18);
        list.add(0x28);
        list.add(0x38);
        ALLOWEDCIFIELDS = Collections.unmodifiableList(list);
    }

    private ResponseDecoder()
    {
    }


    /**
     * @param slave
     * @param recvBuffer
     * @param mbususerdata
     *
     * @return true if data-bytes follow
     *
     * @throws IOException
     */
    public static boolean decode(final int slave, final ByteBuffer recvBuffer, final IMBusUserData mbususerdata) throws IOException
    {
        boolean result = false;
        // Offsets follow the frame layout: 0x68, L, L, 0x68 at 0-3, C at 4, address at 5, CI at 6,
        // data up to 4+L-1, checksum at 4+L and stop byte at 4+L+1.
        final int length = recvBuffer.get(1) & 0xff;
        checkStopCode(recvBuffer, length, slave);
        checkCheckSum(recvBuffer, length, slave);
        final byte cfield = recvBuffer.get(4);
        checkCField(cfield, slave);
        final short returnaddress = (short)(recvBuffer.get(5) & 0xff);
        // The address byte is read unsigned, so a match is possible only for slaves 0..255.
        checkReturnID(returnaddress, slave);
        final byte cifield = recvBuffer.get(6);
        switch (cifield)
        {
            // Only CI values 0x72 and 0x76 are decoded, and any other value throws, so the result
            // comes only from ValueDecoder.
            case 0x72:
            case 0x76:
            {
                final ValueDecoder valdecode = new ValueDecoder(recvBuffer, mbususerdata);
                result = valdecode.processData();
                break;
            }
            default:
            {
                final StringBuilder errMsg = new StringBuilder(100);
                errMsg.append(MBUSINVLDRSPNS_I18N);
                errMsg.append(
                    String.format(
                        "(Function=\"Req UD2\" Slave=%d Invalid CI-field=%02x-must be "
                        + "0x%02x or 0x%02x",
                        slave,
                        cifield,
                        0x72,
                        0x76));
                throw new IOException(errMsg.toString());
            }
        }
        return result;
    }


    /**
     * @param recvBuffer
     * @param length
     * @param slave
     *
     * @throws IOException
     */
    private static void checkStopCode(final ByteBuffer recvBuffer, final int length, final int slave) throws IOException
    {
        // For L = 3 the stop byte is at index 8.
        if (recvBuffer.get(4 + length + 2 - 1) != 0x16)
        {
            final StringBuilder errMsg = new StringBuilder(100);
            errMsg.append(MBUSINVLDRSPNS_I18N);
            errMsg.append(
                String.format(
                    "(Function=\"Req UD2\" Slave=%d Last byte in response=%02x-must be=%02x)",
                    slave,
                    recvBuffer.get(4 + length + 2 - 1),
                    0x16));
            throw new IOException(errMsg.toString());
        }
    }


    /**
     * @param recvBuffer
     * @param length
     * @param slave
     *
     * @throws IOException
     */
    private static void checkCheckSum(final ByteBuffer recvBuffer, final int length, final int slave) throws IOException
    {
        final byte recvchecksum = recvBuffer.get(4 + length);
        byte mychecksum = 0;
        // Sums the C, address, CI and data bytes with byte wraparound, e.g. 0x08 + 0x01 + 0x72 =
        // 0x7b for L = 3, and compares the sum with the byte at index 7.
        for (int i = 4; i < 4 + length; ++i)
        {
            mychecksum += recvBuffer.get(i);
        }
        if (mychecksum != recvchecksum)
        {
            final StringBuilder errMsg = new StringBuilder(100);
            errMsg.append(MBUSINVLDRSPNS_I18N);
            errMsg.append(String.format("(Function=\"Req UD2\" Slave=%d Checksum error)", slave));
            throw new IOException(errMsg.toString());
        }
    }


    /**
     * @param returnaddress
     * @param slave
     *
     * @throws IOException
     */
    private static void checkReturnID(final short returnaddress, final int slave) throws IOException
    {
        if (returnaddress != slave)
        {
            final StringBuilder errMsg = new StringBuilder(100);
            errMsg.append(MBUSINVLDRSPNS_I18N);
            errMsg.append(
                String.format(
                    "(Function=\"Req UD2\" Slave=%d Invalid address-field in response=%02x",
                    slave,
                    returnaddress));
            throw new IOException(errMsg.toString());
        }
    }


    /**
     * @param cfield
     * @param slave
     *
     * @throws IOException
     */
    private static void checkCField(final byte cfield, final int slave) throws IOException
    {
        // Compares the unsigned value, so bytes from 0x80 upward are checked as 128..255.
        if (!ALLOWEDCIFIELDS.contains(cfield & 0xff))
        {
            final StringBuilder errMsg = new StringBuilder(100);
            errMsg.append(MBUSINVLDRSPNS_I18N);
            final StringBuilder sbuild = new StringBuilder(100);
            for (int index = 0; index < ALLOWEDCIFIELDS.size(); ++index)
            {
                // Joins the list as 0x08, 0x18, 0x28 or 0x38 for the error message.
                if (index == ALLOWEDCIFIELDS.size() - 1)
                {
                    sbuild.append(" or ");
                }
                else if (index > 0)
                {
                    sbuild.append(", ");
                }
                sbuild.append(String.format("0x%02x", ALLOWEDCIFIELDS.get(index)));
            }
            errMsg.append(String.format("(Function=\"Req UD2\" Slave=%d Invalid C-field=0x%02x-must be=%s", slave, cfield, sbuild.toString()));
            throw new IOException(errMsg.toString());
        }
    }
}
