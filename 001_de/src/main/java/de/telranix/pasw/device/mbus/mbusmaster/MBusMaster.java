/*
 * Drives an M-Bus master over a serial port: it sends SND_NKE and REQ_UD2 short frames to slaves
 * by primary address and decodes the variable-data long-frame reply into an IMBusUserData.
 * Instances are shared per commport name through a static registry with a reference count, so each
 * getMBusMaster call must be paired with close. All frame traffic uses one send buffer, one
 * receive buffer and a per-address frame count bit map, and snd_nke and req_ud2 guard that state
 * by synchronizing on the instance. A read goes from req_ud2 (the retry loop) to req_ud2_int,
 * which calls send_req_ud2_Packet and then recv_rsp_ud2, and flips the bit only when the reply
 * parsed without an IOException.
 */
package de.telranix.pasw.device.mbus.mbusmaster;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.mbus.IMBus;
import de.telranix.pasw.device.mbus.IMBusUserData;
import de.telranix.pasw.device.mbus.IMBusUserDataItem;
import de.telranix.pasw.device.mbus.ValueFunctionType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MBusMaster implements IMBus
{
    private static final Log                 LOG             = LogFactory.getLog(MBusMaster.class);
    private static final Charset             DEVICE_CHARSET  = Charset.forName("ISO-8859-1");

    /**
     * One master per commport name. This map and every m_RefCounter change only while holding the
     * map's lock, in getMBusMaster and close.
     */
    private static final Map<String, MBusMaster> MBusMasters     = new HashMap<String, MBusMaster>();

    private final IConnectionTypeMBus        m_ConnectionType;
    private final SerialPortLocal            m_SerialPort;
    private final String m_SerialportName;
    private final int m_Speed;
    private SerInputStream                   m_SerInputStream;
    private SerOutputStream                  m_SerOutputStream;
    /**
     * Fixed 300-byte buffers reused by every exchange. A long frame needs at most 4 + 255 + 2 =
     * 261 bytes, because its length byte caps the body at 255.
     */
    private final ByteBuffer                 m_SendBuffer    = ByteBuffer.allocate(300);
    private final ByteBuffer                 m_RecvBuffer    = ByteBuffer.allocate(300);

    /**
     * Frame count bit per primary address; an absent entry counts as true. snd_nke sets it to
     * true, each successful REQ_UD2 flips it, and send_req_ud2_Packet picks the control byte from
     * it.
     */
    private final Map<Integer, Boolean>      m_FCB           = new HashMap<Integer, Boolean>();
    /**
     * Number of callers holding this master through getMBusMaster. close disconnects and
     * unregisters the master when this drops to zero.
     */
    private int                              m_RefCounter    = 0;

    /**
     * Opens the port right away. An IOException from connect is logged and rethrown as
     * CommportNotAvailException, so a master that was constructed had its port opened once.
     */
    protected MBusMaster(IConnectionTypeMBus pConnectionTypeMBus) throws IOException, CommportNotAvailException
    {
        m_ConnectionType = pConnectionTypeMBus;
        m_SerialportName = m_ConnectionType.getCommportName();
        m_Speed = m_ConnectionType.getBaudrate();
        m_SerialPort = new SerialPortLocal();
        try
        {
            connect();
        }
        catch (IOException e)
        {
            LOG.error("Commport nicht gefunden  " + m_SerialportName, e);
            throw new CommportNotAvailException("Commport not avalaible " + m_SerialportName);
        }
    }

    /**
     * Returns the registered master for the connection's commport, or creates and opens one if
     * none exists, and counts one more reference in either case. A different baud rate on an
     * existing port is only logged: the returned master keeps the speed it was created with.
     */
    public static MBusMaster getMBusMaster(IConnectionTypeMBus pConnectionTypeMBus) throws IOException, CommportNotAvailException
    {
        MBusMaster Master = null;
        synchronized (MBusMasters)
        {
            String pIdString = getIdString(pConnectionTypeMBus);
            Master = MBusMasters.get(pIdString);
            if (Master != null)
            {
                int Speed = pConnectionTypeMBus.getBaudrate();
                if (Master.getSpeed() != Speed)
                {
                    LOG.error("Speed does not match");
                }
            }
            else
            {
                // If the constructor throws, nothing is registered and no counter changes.
                Master = new MBusMaster(pConnectionTypeMBus);
                MBusMasters.put(pIdString, Master);
            }

            Master.m_RefCounter++;
        }

        return Master;
    }

    public int getSpeed()
    {
        return m_Speed;
    }

    protected String getIdString()
    {
        return m_SerialportName;
    }

    /**
     * The registry key is the commport name alone, so two connection types on one port share a
     * master whatever their baud rates.
     */
    protected static String getIdString(IConnectionTypeMBus pConnectionTypeMBus)
    {
        return pConnectionTypeMBus.getCommportName();
    }

    public void connect() throws IOException
    {
        // M-Bus line settings
        SerialConfig Config = new SerialConfig(m_SerialportName);
        Config.setBitRate(getSpeed());
        Config.setDataBits(3);
        Config.setStopBits(0);
        Config.setParity(2);
        Config.setHandshake(0);
        m_SerialPort.setConfig(Config);
        m_SerialPort.open();

        m_SerInputStream = new SerInputStream(m_SerialPort);
        m_SerOutputStream = new SerOutputStream(m_SerialPort);

    }

    /**
     * Closes the port and drops both streams. isConnected then returns false, which is what makes
     * the next makeSureConnected reopen the port.
     */
    private void disconnect() throws IOException
    {
        if (m_SerialPort != null)
        {
            m_SerialPort.close();
        }

        m_SerInputStream = null;
        m_SerOutputStream = null;
    }

    /**
     * Closing before reopening also covers a port that is still open while a stream is missing.
     */
    private void makeSureConnected() throws IOException
    {
        if (!isConnected())
        {
            disconnect();
            connect();
        }
    }

    /**
     * True only when the port is open and both streams exist. Because disconnect nulls the
     * streams, a disconnected master reads false.
     */
    public boolean isConnected()
    {
        return m_SerInputStream != null && m_SerOutputStream != null && m_SerialPort.isOpen();
    }

    /**
     * Always closes and reopens, unlike makeSureConnected, which does so only when isConnected is
     * false.
     */
    public void reconnect() throws IOException
    {
        disconnect();
        connect();
    }

    /**
     * Releases one reference. At zero the port is closed, any error from closing is swallowed, and
     * the master is removed, so the next getMBusMaster for that port builds a new one.
     */
    public void close()
    {
        synchronized (MBusMasters)
        {
            m_RefCounter--;
            if (m_RefCounter == 0)
            {
                try
                {
                    disconnect();
                }
                catch (IOException e)
                {
                }
                MBusMasters.remove(getIdString());
            }
        }
    }

    /**
     * Sends the short frame 10 40 A CS 16 and waits for the single acknowledge byte 0xE5. The
     * checksum is control plus address modulo 256, so address 5 gives 10 40 05 45 16. On success
     * the address's frame count bit becomes true, so the next REQ_UD2 uses control 0x7B.
     */
    @Override
    public void snd_nke(short pPrimaryAddress) throws IOException
    {
        int xIndex;
        synchronized (this)
        {
            makeSureConnected();

            // Drops stale input so that the first byte read is the answer to this frame.
            m_SerialPort.rxFlush();

            try
            {

                m_SendBuffer.clear();
                m_SendBuffer.put((byte) 0x10);
                xIndex = 0;

                m_SendBuffer.put((byte) 0x40);
                // xIndex is 0 here, so the checksum seed equals the control byte 0x40.
                byte xQuer = (byte) (xIndex + 0x40);

                m_SendBuffer.put((byte) pPrimaryAddress);
                m_SendBuffer.put((byte) (xQuer + pPrimaryAddress));
                m_SendBuffer.put((byte) 0x16);
                m_SendBuffer.flip();

                m_SerOutputStream.write(m_SendBuffer.array(), 0, m_SendBuffer.remaining());

                int xValue;
                m_RecvBuffer.clear();
                // Only one byte is expected. A negative read result means a timeout and becomes an
                // IOException.
                m_RecvBuffer.limit(1);
                while (m_RecvBuffer.hasRemaining())
                {
                    xValue = m_SerInputStream.read();
                    if (xValue < 0)
                    {
                        throw new IOException("Read timeout");
                    }
                    m_RecvBuffer.put((byte) xValue);
                }
                m_RecvBuffer.flip();
                if (m_RecvBuffer.get() != (byte) 0xE5)
                {
                    throw new IOException("Falsche Antwort");
                }
                m_FCB.remove(pPrimaryAddress);
                // The put replaces any stored value, so the bit is true after a successful reset.
                m_FCB.put((int) pPrimaryAddress, true);

            }
            catch (IOException e)
            {
                // On failure the text collects how much of each buffer was used, plus a hex dump
                // of any received bytes. The original exception is then rethrown unchanged.
                StringBuilder xSB = new StringBuilder();
                xSB.append("IOException in snd_nke " + e.getMessage() + "\n");
                xSB.append("zu senden : " + m_SendBuffer.limit() + " gesendet : " + m_SendBuffer.position() + "\n");
                xSB.append("erwartet : " + m_RecvBuffer.limit() + " empfangen : " + m_RecvBuffer.position() + "\n");
                xSB.append("erwartete Daten : \n");
                xSB.append(String.format("%02X", 0xE5) + "\n");
                if (m_RecvBuffer.position() > 0)
                {
                    xSB.append("Empfangene Daten : \n");
                    showBuffer(m_RecvBuffer, xSB);
                }
                throw e;
            }
        }
    }

    /**
     * Reads one slave's user data with retries. Each attempt reconnects if needed, flushes input,
     * clears pMBusUserData and runs req_ud2_int. After a failure the port is closed, and the
     * exception is rethrown once the attempt count reaches getMaxRetryCount or pMBusUserData
     * reports closed. A limit of zero or less still allows exactly one attempt.
     */
    @Override
    public void req_ud2(short pPrimaryAddress, IMBusUserData pMBusUserData) throws IOException
    {
        synchronized (this)
        {
            // Overall timeout in ms. At 2400 baud the send part is round(0 + 137.5 + 50 + 0.5) =
            // 188, because 55 / 2400 is an int division giving 0. The receive part is round(1066.7
            // + 50.5) = 1117, for 1305 in total.
            long xMaxResponseTimeSend = Math.round(55 / getSpeed() * 1000.0 + 330.0 / getSpeed() * 1000.0 + 50.0 + 0.5);
            long xMaxReponseTimeReceive = Math.round(2560.0 / getSpeed() * 1000.0 + 50.0 + 0.5);
            long xTransmissionTimeout = xMaxResponseTimeSend + xMaxReponseTimeReceive;
            int xRetryCounter = 0;
            makeSureConnected();
            // recv_rsp_ud2 replaces both timeouts before it reads, so streams recreated by a
            // reconnect inside the loop still get a timeout.
            m_SerialPort.setTimeoutRx((int) xTransmissionTimeout);
            m_SerInputStream.setRcvTimeout((int) xTransmissionTimeout);

            do
            {
                makeSureConnected();
                // Each attempt discards pending input, so leftover bytes are not taken as the
                // header of this attempt's reply.
                m_SerialPort.rxFlush();
                long xStartTimeout = System.currentTimeMillis();
                try
                {
                    // Cleared before every attempt, so a successful attempt starts from an empty
                    // result.
                    pMBusUserData.clear();
                    req_ud2_int(pPrimaryAddress, pMBusUserData);
                    return;
                }
                catch (IOException e)
                {
                    long xEndTimeout = System.currentTimeMillis();
                    System.err.println(String.format("IOException in req_ud2 %s starttime=%s Dauer=%d", String.format("%tF %tT", xEndTimeout, xEndTimeout), String.format("%tF %tT", xStartTimeout, xStartTimeout), xEndTimeout - xStartTimeout));
                    // Clears the current thread's interrupt flag before the retry continues.
                    Thread.interrupted();
                    xRetryCounter++;
                    System.err.println(String.format("retrycount = %d/%d", xRetryCounter, m_ConnectionType.getMaxRetryCount()));
                    System.err.println("");
                    System.err.println("");
                    // Closing here makes makeSureConnected reopen the port at the top of the next
                    // pass.
                    disconnect();
                    if (xRetryCounter >= m_ConnectionType.getMaxRetryCount() || pMBusUserData.isClosed())
                    {
                        throw e;
                    }
                }
            }
            while (true);
        }
    }

    /**
     * Runs one request/response exchange. The frame count bit flips only after recv_rsp_ud2
     * returns, so a failed exchange repeats the same control byte on the retry. For example, an
     * absent entry sends 0x7B and then stores false, so the next request sends 0x5B.
     */
    private void req_ud2_int(short pPrimaryAddress, IMBusUserData pMBusUserData) throws IOException
    {
        try
        {
            send_req_ud2_Packet(pPrimaryAddress);
            recv_rsp_ud2(pPrimaryAddress, pMBusUserData);
            boolean xQ;
            xQ = true;
            if (m_FCB.get((int) pPrimaryAddress) != null)
            {
                xQ = m_FCB.get((int) pPrimaryAddress).booleanValue();
            }

            m_FCB.remove(pPrimaryAddress);
            m_FCB.put((int) pPrimaryAddress, !xQ);
        }
        catch (IOException e)
        {
            // Builds the same diagnostic text as snd_nke, with the expected long-frame start bytes
            // 68 ... 68, and rethrows the exception.
            StringBuilder xSB = new StringBuilder();
            long xCurrentTimeout = System.currentTimeMillis();
            String xDateString = String.format("%tF %tT", xCurrentTimeout, xCurrentTimeout);
            xSB.append("IOException in req_ud2_int " + xDateString + "\n");
            xSB.append(e.getMessage() + "\n");
            xSB.append("zu senden : " + m_SendBuffer.limit() + " gesendet : " + m_SendBuffer.position() + "\n");
            xSB.append("erwartet : " + m_RecvBuffer.limit() + " empfangen : " + m_RecvBuffer.position() + "\n");
            xSB.append("erwartete Daten : \n");
            xSB.append(String.format("%02X ... ... %02X", 0x68, 0x68) + "\n");
            if (m_RecvBuffer.position() > 0)
            {
                xSB.append("Empfangene Daten : \n");
                showBuffer(m_RecvBuffer, xSB);
            }
            throw e;
        }
    }

    /**
     * Builds and writes the REQ_UD2 short frame 10 C A CS 16. C is 0x7B while the address's bit is
     * true or absent, and 0x5B otherwise. Address 1 with no entry gives 10 7B 01 7C 16; after one
     * success the next frame is 10 5B 01 5C 16.
     */
    private void send_req_ud2_Packet(short pPrimaryAddress) throws IOException
    {

        m_SendBuffer.clear();
        m_SendBuffer.put((byte) 0x10);
        byte xQuer = 0;
        boolean xQ;
        xQ = true;
        if (m_FCB.get((int) pPrimaryAddress) != null)
        {
            xQ = m_FCB.get((int) pPrimaryAddress).booleanValue();
        }

        if (xQ)
        {
            m_SendBuffer.put((byte) 0x7B);
            xQuer = (byte) (xQuer + 0x7B);
        }
        else
        {
            m_SendBuffer.put((byte) 0x5B);
            xQuer = (byte) (xQuer + 0x5B);
        }
        m_SendBuffer.put((byte) (pPrimaryAddress & 0xFF));
        // The byte cast wraps the sum modulo 256, so 0x7B plus address 0xFA gives 0x175 and sends
        // 0x75.
        m_SendBuffer.put((byte) (xQuer + pPrimaryAddress));
        m_SendBuffer.put((byte) 0x16);
        m_SendBuffer.flip();

        m_SerOutputStream.write(m_SendBuffer.array(), 0, m_SendBuffer.remaining());

    }

    /**
     * Reads a long frame 68 L L 68 C A CI data CS 16 in two steps: first the 4-byte header, then L
     * + 2 more bytes, with L taken from the header. It checks start bytes, the repeated length,
     * the stop byte, the checksum, the control byte and the echoed address, and throws IOException
     * on any mismatch. It fills pMBusUserData only for CI 0x72 or 0x76.
     */
    private void recv_rsp_ud2(short pPrimaryAddress, IMBusUserData pMBusUserData) throws IOException
    {
        // Per-read timeout in ms. At 2400 baud this is round(137.5 + 50) = 188 plus round(18.3 +
        // 10.5) = 29, which makes 217, times 10, giving 2170.
        long xMaxReponseTimeReceive = (Math.round(330.0 / getSpeed() * 1000.0 + 50.0) + Math.round(44.0 / getSpeed() * 1000.0 + 0.5 + 10)) * 10;
        m_SerialPort.setTimeoutRx((int) xMaxReponseTimeReceive);
        m_SerInputStream.setRcvTimeout((int) xMaxReponseTimeReceive);
        int xValue;
        m_RecvBuffer.clear();
        m_RecvBuffer.limit(4);
        while (m_RecvBuffer.hasRemaining())
        {
            xValue = m_SerInputStream.read();
            if (xValue < 0)
            {
                throw new IOException("Read timeout Slave: " + pPrimaryAddress + " Timeout: " + xMaxReponseTimeReceive);
            }
            m_RecvBuffer.put((byte) xValue);
        }
        // Both length bytes must agree. Since 0x68 fits in a signed byte, the raw bytes compare
        // directly with 0x68.
        if (m_RecvBuffer.get(0) != 0x68 ||
            m_RecvBuffer.get(3) != 0x68 ||
            m_RecvBuffer.get(1) != m_RecvBuffer.get(2))
        {
            throw new IOException("Falsche Antwort");
        }

        // Masked to 0..255, so a length byte of 0x9A means 154 bytes and not a negative count.
        int xLenght = m_RecvBuffer.get(1) & 0xFF;
        long xMaxReponseTimeReceive2 = Math.round((xLenght + 2 + 20) * 11.0 / getSpeed() * 1000.0 + 0.5);
        // Room for L data bytes plus the checksum and stop byte. With L at most 255 this stays
        // inside the 300-byte buffer.
        m_RecvBuffer.limit(4 + xLenght + 2);
        while (m_RecvBuffer.hasRemaining())
        {
            xValue = m_SerInputStream.read();
            if (xValue < 0)
            {
                throw new IOException("Read timeout");
            }
            m_RecvBuffer.put((byte) xValue);
        }
        if (m_RecvBuffer.get(4 + xLenght + 2 - 1) != 0x16)
        {
            throw new IOException("Falsche Antwort");
        }

        // The checksum covers only the L bytes from C to the end of the data; the byte cast takes
        // their sum modulo 256.
        byte chksum = m_RecvBuffer.get(4 + xLenght);
        xValue = 0;
        for (int i = 4; i < 4 + xLenght; i++)
        {
            xValue += m_RecvBuffer.get(i);
        }
        if ((byte) xValue != chksum)
        {
            throw new IOException("Checksummen-Fehler in Antwort");
        }

        // The accepted control bytes are 0x08 combined with any mix of the 0x10 and 0x20 bits.
        byte xControl = m_RecvBuffer.get(4);
        if (xControl != 0x08 && xControl != 0x18 &&
            xControl != 0x28 && xControl != 0x38)
        {
            throw new IOException("Falsche Antwort");
        }

        // Masked so that an address byte of 0xFD compares as 253 against the requested short.
        short xAddress = (short) (m_RecvBuffer.get(5) & 0xFF);

        if (xAddress != pPrimaryAddress)
        {
            throw new IOException("Falsche Antwort");
        }

        byte xCommandID = m_RecvBuffer.get(6);
        // Other CI values pass every check but add nothing, so pMBusUserData stays as req_ud2
        // cleared it.
        switch (xCommandID)
        {
            case 0x76:
            case 0x72:

                // the whole variable data block is little endian
                ByteOrder xByteOrder = m_RecvBuffer.order();
                // order() changes the buffer itself, so every multi-byte get below reads
                // little-endian until the saved order is put back after the records.
                int xData = m_RecvBuffer.order(ByteOrder.LITTLE_ENDIAN).getInt(7);
                int devID = 0;

                int fak = 1;
                // The identification number is 8 BCD digits, and each nibble, lowest first, adds
                // its digit times a power of ten. Bytes 78 56 34 12 read as 0x12345678 and give
                // 12345678.
                for (int i = 0; i < 8; i++)
                {
                    int z = xData & 0x0F;
                    devID += z * fak;
                    xData >>= 4;
                    fak *= 10;
                }
                pMBusUserData.setIDValue(devID);

                // The manufacturer code packs three letters into 5 bits each, offset by 0x40. For
                // example, 0x0421 splits into 1, 1, 1 and gives "AAA".
                xData = m_RecvBuffer.getShort(11);
                byte[] xIdentifie = new byte[3];
                xIdentifie[0] = (byte) (((xData >> 10) & 0x1F) + 0x40);
                xIdentifie[1] = (byte) (((xData >> 5) & 0x1F) + 0x40);
                xIdentifie[2] = (byte) (((xData >> 0) & 0x1F) + 0x40);
                String manufacturer = new String(xIdentifie, DEVICE_CHARSET);

                byte xDeviceID = m_RecvBuffer.get(13);
                byte xDeviceVersion = m_RecvBuffer.get(14);
                byte xDevMedium = m_RecvBuffer.get(15);
                byte xAccessNumber = m_RecvBuffer.get(16);
                short xStatus = (short) m_RecvBuffer.get(17);
                int xSignature;

                // Records start at offset 19, after the 4 header bytes, C, A, CI and the 12 bytes
                // from offset 7. They end at 4 + L, the checksum's offset.
                int xIndex = 4 + 15;
                int xEndIndex = xLenght + 4;
                int xDataLength;
                byte xDataCode;
                short xDataType;
                byte xExtendedBit;
                int xStorageNumber;
                int xTariff;
                int xSubUnit;
                IMBusUserDataItem xUserDataItem = null;
                byte xVifAddressByte;

                float xUserDataValue;

                while (xIndex < xEndIndex)
                {

                    // DIF layout: the low nibble is the data code, bits 4-5 the value function,
                    // bit 6 the lowest storage bit, and bit 7 announces a DIFE. The byte is
                    // sign-extended into the int, which the 0xFF mask and the bit tests below
                    // tolerate.
                    xSignature = m_RecvBuffer.get(xIndex);
                    xIndex++;

                    xDataLength = 0;
                    xDataCode = (byte) (xSignature & 0x0F);
                    xDataType = (short) (xSignature & 0x30);
                    xExtendedBit = (byte) (xSignature & 0x80);

                    // Special functions: 0x2F is an idle filler, the others end the records.
                    if (xDataCode == 0x0F)
                    {
                        if ((xSignature & 0xFF) == 0x2F)
                        {
                            continue;
                        }
                        break;
                    }

                    ValueFunctionType vft = null;
                    // The 0x30 mask leaves only these four cases, so vft is never null.
                    switch (xDataType)
                    {
                        case 0x00:
                            vft = ValueFunctionType.InstantaneousValue;
                            break;
                        case 0x10:
                            vft = ValueFunctionType.MaximumValue;
                            break;
                        case 0x20:
                            vft = ValueFunctionType.MinimumValue;
                            break;
                        case 0x30:
                            vft = ValueFunctionType.ValueErrorState;
                            break;
                    }

                    xStorageNumber = (xSignature & 0x40) >> 6;
                    xTariff = 0;
                    xSubUnit = 0;
                    int xStorageShift = 1;
                    int xTariffShift = 0;
                    int xSubUnitShift = 0;
                    // Each DIFE adds one subunit bit (bit 6), two tariff bits (bits 4-5) and four
                    // storage bits (low nibble) above those already collected. For example, DIF
                    // 0xC4 then DIFE 0x12 gives storage 1 + (2 << 1) = 5, tariff 1 and subunit 0.
                    while (xExtendedBit != 0)
                    {
                        xSignature = m_RecvBuffer.get(xIndex);
                        xIndex++;

                        if ((xSignature & 0x40) != 0)
                        {
                            xSubUnit = xSubUnit + (1 << xSubUnitShift);
                        }
                        xSubUnitShift++;

                        if ((xSignature & 0x30) != 0)
                        {
                            xTariff = xTariff + (((xSignature & 0x30) >> 4) << xTariffShift);
                        }
                        xTariffShift += 2;

                        if ((xSignature & 0x0F) != 0)
                        {
                            xStorageNumber = xStorageNumber + ((xSignature & 0x0F) << xStorageShift);
                        }
                        xStorageShift += 4;

                        xExtendedBit = (byte) (xSignature & 0x80);

                    }

                    xVifAddressByte = m_RecvBuffer.get(xIndex);
                    xIndex++;

                    xUserDataItem = null;
                    // Primary VIFs 0x00-0x7A, with or without bit 7, create an item keyed by the
                    // full VIF byte with extension 0. 0x7B and 0x7C, also with bit 7, create none.
                    // 0xFD reads one extension byte and passes it on. Any other VIF leaves the
                    // record without an item, but its data is still stepped over.
                    if ((xVifAddressByte & 0x7F) >= 0 && (xVifAddressByte & 0x7F) <= 0x7A)
                    {
                        xUserDataItem = pMBusUserData.addValue(vft, xSubUnit, xTariff, xStorageNumber, xVifAddressByte & 0xFF, 0);
                    }
                    else
                    {
                        if ((xVifAddressByte & 0x7F) != 0x7B
                                && (xVifAddressByte & 0x7F) != 0x7C)
                        {
                            if ((xVifAddressByte & 0xFF) == 0xFD)
                            {
                                int xVifExtension = m_RecvBuffer.get(xIndex) & 0xFF;
                                xIndex++;
                                xUserDataItem = pMBusUserData.addValue(vft, xSubUnit, xTariff, xStorageNumber, xVifAddressByte & 0xFF, xVifExtension);
                            }
                        }
                    }

                    // Step over further VIFE bytes; bit 7 of each byte announces another one.
                    byte xVifeByte = ((xVifAddressByte & 0xFF) == 0xFD) ? m_RecvBuffer.get(xIndex - 1) : xVifAddressByte;
                    // For 0xFD the chain continues from the extension byte just read; otherwise it
                    // continues from the VIF itself. A byte without bit 7 therefore ends the chain
                    // at once.
                    while ((xVifeByte & 0x80) != 0)
                    {
                        xVifeByte = m_RecvBuffer.get(xIndex);
                        xIndex++;
                    }

                    xUserDataValue = 0;

                    // Codes 1-4, 6 and 7 are signed little-endian integers and 5 is a 32-bit
                    // float. Codes 9-0x0E (0x0D with variable length) are only stepped over. Code 0 means
                    // no data and yields NaN, which leaves the item unset.
                    switch (xDataCode)
                    {
                        case 0x00:
                            xUserDataValue = Float.NaN;
                            break;
                        case 0x01:
                            xUserDataValue = (float) m_RecvBuffer.get(xIndex) * 1.0f;
                            xIndex++;
                            break;
                        case 0x02:
                            // getShort, getInt, getFloat and getLong read little-endian because of
                            // the order set before the records.
                            xUserDataValue = (float) (m_RecvBuffer.getShort(xIndex)) * 1.0f;
                            xIndex += 2;
                            break;
                        case 0x03:
                            // 24-bit signed value. The top byte is not masked, so its sign carries
                            // into the result: FF FF FF gives 255 + 65280 - 65536 = -1.
                            xUserDataValue = (float) ((m_RecvBuffer.get(xIndex) & 0xFF)
                                    + ((m_RecvBuffer.get(xIndex + 1) & 0xFF) << 8)
                                    + (m_RecvBuffer.get(xIndex + 2) << 16)) * 1.0f;
                            xIndex += 3;
                            break;
                        case 0x04:
                            xUserDataValue = (float) m_RecvBuffer.getInt(xIndex) * 1.0f;
                            xIndex += 4;
                            break;
                        case 0x05:
                            xUserDataValue = m_RecvBuffer.getFloat(xIndex);
                            xIndex += 4;
                            break;
                        case 0x06:
                            // The same for 48 bits: the five low bytes are masked, and the top
                            // byte, cast to long without a mask, carries the sign.
                            xUserDataValue = (float) ((m_RecvBuffer.get(xIndex) & 0xFFL)
                                    + ((m_RecvBuffer.get(xIndex + 1) & 0xFFL) << 8)
                                    + ((m_RecvBuffer.get(xIndex + 2) & 0xFFL) << 16)
                                    + ((m_RecvBuffer.get(xIndex + 3) & 0xFFL) << 24)
                                    + ((m_RecvBuffer.get(xIndex + 4) & 0xFFL) << 32)
                                    + ((long) m_RecvBuffer.get(xIndex + 5) << 40)) * 1.0f;
                            xIndex += 6;
                            break;
                        case 0x07:
                            xUserDataValue = (float) m_RecvBuffer.getLong(xIndex) * 1.0f;
                            xIndex += 8;
                            break;
                        case 0x09:
                            xDataLength = 1;
                            xIndex += xDataLength;
                            break;
                        case 0x0A:
                            xDataLength = 2;
                            xIndex += xDataLength;
                            break;
                        case 0x0B:
                            xDataLength = 3;
                            xIndex += xDataLength;
                            break;

                        case 0x0C:
                            xDataLength = 4;
                            xIndex += xDataLength;

                            break;
                        case 0x0D:
                            // Variable-length data. A length byte of 0xC0 or more keeps only its
                            // low nibble, so 0xC4 steps over 4 bytes; a smaller value is used as
                            // the byte count itself.
                            xDataLength = m_RecvBuffer.get(xIndex) & 0xFF;
                            xIndex++;
                            if (xDataLength >= 0xC0)
                            {
                                xDataLength = xDataLength & 0x0F;
                            }
                            xIndex += xDataLength;
                            break;
                        case 0x0E:
                            xDataLength = 6;
                            xIndex += xDataLength;
                            break;
                    }

                    // Logs a zero U_Effective value with a time stamp, the data code and a dump of
                    // the received frame, and parsing goes on. A value of 0 here also covers codes
                    // whose data was only stepped over.
                    if (xUserDataItem != null && Values.U_Effective.equals(xUserDataItem.getValueType().getValue()) && xUserDataValue == 0)
                    {
                        StringBuilder xSB = new StringBuilder();
                        long xCurrentTimeout = System.currentTimeMillis();
                        String xValueReceivedAt = String.format("%s %s = 0 datatype = %d", String.format("%tF %tT", xCurrentTimeout, xCurrentTimeout), xUserDataItem.getValueType(), xDataCode);
                        xSB.append(xValueReceivedAt + "\n");
                        xSB.append("Empfangene Daten : \n");
                        showBuffer(m_RecvBuffer, xSB);
                        LOG.error(xSB);
                    }

                    // Items whose data was only stepped over still hold the 0 set before the
                    // switch and are set to 0. Only NaN from code 0 leaves an item unset.
                    if (xUserDataItem != null && !Float.isNaN(xUserDataValue))
                    {
                        xUserDataItem.setValue(xUserDataValue);
                    }

                }

                // Puts back the saved order, so the shared buffer leaves this branch with the
                // order it had on entry.
                m_RecvBuffer.order(xByteOrder);
                break;
            default:
                break;
        }
    }

    /**
     * Appends a hex dump of the bytes before pBuffer's position, 16 per row, each row prefixed by
     * its decimal start offset. A position of 20 gives a row "000 : " with 16 bytes and a row "016
     * : " with 4 bytes.
     */
    private void showBuffer(ByteBuffer pBuffer, StringBuilder pSB)
    {
        StringBuilder xSB = new StringBuilder();
        byte b;
        for (int xRow = 0; xRow < (pBuffer.position() / 16) + 1; xRow++)
        {
            xSB.setLength(0);
            xSB.append(String.format("%03d : ", xRow * 16));
            for (int xCol = 0; xCol < Math.min(16, pBuffer.position() - (xRow * 16)); xCol++)
            {
                b = pBuffer.get(xRow * 16 + xCol);
                xSB.append(String.format("%02X ", b));
            }

            pSB.append(xSB + "\n");
            if (xRow * 16 >= pBuffer.position())
            {
                break;
            }
        }
    }
}
