/*
 * Acts as M-Bus master on a serial port, with one shared instance per port name. getMBusMaster
 * hands out a reference-counted instance from a static map and opens the port on first use; close
 * releases it and shuts the port when the last user leaves. execNKERequest and execUD2Request each
 * lock the instance, reopen the port if needed, build a short frame in the shared send buffer and
 * read the reply into the shared receive buffer, so calls on one port run one at a time. A
 * per-slave FCB map picks the REQ_UD2 control byte; SND_NKE sets it and each good reply toggles
 * it. ResponseDecoder validates and decodes long-frame replies.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.mbusbase.communication.MBusLog;
import de.telranix.pasw.device.mbusbase.declaration.IMBus;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * MBUS Master
 */
public final class MBusMaster implements IMBus
{
    @SuppressWarnings({"FieldNameHidesFieldInSuperclass", "StaticCollection"})
    private final static Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    private final static Level ERRORLEVEL = Level.SEVERE;
    /**
     * Registry of open masters keyed by commport name; its monitor also guards the reference count
     * of every instance.
     */
    private final static Map<String, MBusMaster> MBUS_MASTER = new HashMap<String, MBusMaster>(10);
    /**
     * Both buffers are reused by every request on this port, which is why request methods run
     * inside synchronized(this); 300 bytes covers the largest reply of 4 header bytes, up to 255
     * payload bytes, checksum and stop byte, 261 in all.
     */
    private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);
    /**
     * Per-slave FCB state, read and changed only while the instance lock is held.
     */
    private final FCBMap m_FCB = new FCBMap();
    /**
     * Number of getMBusMaster callers that have not yet called close; changed only under the
     * MBUS_MASTER lock.
     */
    private int m_RefCounter = 0;
    private final IConnectionTypeMBus m_ConnectionType;
    private final SerialPortLocal m_SerialPort;
    private final String m_SerialportName;
    private final int m_Speed;
    /**
     * Null while disconnected; makeSureConnected treats a null stream or a closed port as the
     * signal to reopen.
     */
    private SerInputStream m_SerInputStream;
    private SerOutputStream m_SerOutputStream;
    /**
     * Logs send and receive traffic; built with the same two buffers that the requests fill.
     */
    private final MBusLog m_MBusLog = new MBusLog(m_SendBuffer, m_RecvBuffer);


    /**
     * @param connectiontype
     *
     * @throws IOException
     */
    private MBusMaster(final IConnectionTypeMBus connectiontype) throws IOException, CommportNotAvailException
    {
        // The port is opened right away, so a master that reaches the registry has connected once;
        // an IOException from opening becomes a CommportNotAvailException that keeps the cause.
        m_ConnectionType = connectiontype;
        m_SerialportName = connectiontype.getCommportName();
        m_Speed = connectiontype.getBaudrate();

        m_SerialPort = new SerialPortLocal();
        try
        {
            connect();
        }
        catch (IOException ioe)
        {
            if (COMM_LOG.isLoggable(ERRORLEVEL))
            {
                final String errMsg = String.format("Commport not available [%s]", m_SerialportName);
                COMM_LOG.log(ERRORLEVEL, new CommunicationLogMessage(null, errMsg, null).toString(), ioe);
            }
            final String errMsg = String.format("Commport not available\n[%s]", m_SerialportName);
            throw new CommportNotAvailException(errMsg, ioe);
        }
    }


    /**
     * @param connectiontype
     *
     * @return
     *
     * @throws IOException
     * @throws CommportNotAvailException
     */
    public static MBusMaster getMBusMaster(final IConnectionTypeMBus connectiontype) throws IOException, CommportNotAvailException
    {
        // Lookup, creation and the count increment happen under one lock, so two callers with the
        // same port name share one instance and one open port.
        MBusMaster result = null;
        synchronized (MBUS_MASTER)
        {
            final String idstring = getIdString(connectiontype);
            result = MBUS_MASTER.get(idstring);
            if (result != null)
            {
                final int speed = connectiontype.getBaudrate();
                // An existing master keeps the speed it was opened with; a different requested
                // baud rate is only logged.
                if (result.getSpeed() != speed)
                {
                    COMM_LOG.log(ERRORLEVEL, new CommunicationLogMessage(null, "Speed does not match", null).toString());
                }
            }
            else
            {
                // If the constructor throws, nothing is put in the map and no reference is
                // counted.
                result = new MBusMaster(connectiontype);
                MBUS_MASTER.put(idstring, result);
            }
            // Each successful call must be matched by one close().
            result.incRefCount();
        }
        return result;
    }


    private void incRefCount()
    {
        m_RefCounter++;
    }


    /**
     * @return
     */
    public int getSpeed()
    {
        return m_Speed;
    }


    /**
     * @return id string
     */
    private String getIdString()
    {
        return m_SerialportName;
    }


    /**
     * @param connectiontype
     *
     * @return
     */
    private static String getIdString(final IConnectionTypeMBus connectiontype)
    {
        return connectiontype.getCommportName();
    }


    /**
     * @throws IOException
     */
    private void connect() throws IOException
    {
        synchronized (this)
        {
            // Builds the serial settings from the port name and the stored speed, opens the port
            // and wraps it in new input and output streams; callers rely on both streams being
            // non-null afterwards.
            final SerialConfig serConfig = new SerialConfig(m_SerialportName);
            serConfig.setBitRate(getSpeed());
            // 8 data bits
            serConfig.setDataBits(3);
            // 1 stop bit
            serConfig.setStopBits(0);
            // even parity
            serConfig.setParity(2);
            // no handshake
            serConfig.setHandshake(0);
            m_SerialPort.setConfig(serConfig);
            m_SerialPort.open();
            m_SerInputStream = new SerInputStream(m_SerialPort);
            m_SerOutputStream = new SerOutputStream(m_SerialPort);
        }
    }


    /**
     * @throws IOException
     */
    private void disconnect() throws IOException
    {
        if (m_SerialPort != null)
        {
            m_SerialPort.close();
        }
        // Nulled streams make makeSureConnected reopen the port on the next request.
        m_SerInputStream = null;
        m_SerOutputStream = null;
    }


    /**
     * @throws IOException
     */
    private void makeSureConnected() throws IOException
    {
        // Any one of the three conditions triggers a full close and reopen, so a request after an
        // earlier failure starts on a newly opened port.
        if (m_SerOutputStream == null || m_SerInputStream == null || !m_SerialPort.isOpen())
        {
            disconnect();
            connect();
        }
    }


    /**
     * @return
     */
    public boolean isConnected()
    {
        return m_SerInputStream != null && m_SerOutputStream != null && m_SerialPort.isOpen();
    }


    /**
     * @throws IOException
     */
    public void reconnect() throws IOException
    {
        synchronized (this)
        {
            disconnect();
            connect();
        }
    }


    public void close()
    {
        synchronized (MBUS_MASTER)
        {
            m_RefCounter--;
            // At zero the port is closed and the entry removed, so the next getMBusMaster for this
            // name creates a new instance; a close error is logged and does not stop the removal.
            if (m_RefCounter == 0)
            {
                try
                {
                    disconnect();
                }
                catch (IOException ex)
                {
                    COMM_LOG.log(ERRORLEVEL, new CommunicationLogMessage(null, "Error closing COM Port", null).toString(), ex);
                }
                MBUS_MASTER.remove(getIdString());
            }
        }
    }


    /**
     * @param device
     *
     * @return
     */
    private short getUnitID(final IDevice device)
    {
        // The connection type is cast to IConnectionTypeMBus; only the low byte of the slave
        // address goes into frames.
        final IConnectionTypeMBus connectiontype = (IConnectionTypeMBus)device.getConnectionType();
        return connectiontype.getSlaveAddress();
    }


    /**
     * @param device
     *
     * @throws IOException
     */
    @Override
    public void execNKERequest(final IDevice device) throws IOException
    {
        synchronized (this)
        {
            // Sends the 5-byte short frame 0x10, 0x40, address, checksum, 0x16 and expects the
            // single reply byte 0xe5; the checksum is the byte sum of control and address, e.g.
            // slave 5 gives 0x40 + 0x05 = 0x45.
            final short slave = getUnitID(device);
            makeSureConnected();
            // Drops stale bytes so that the single byte read below belongs to this request.
            m_SerialPort.rxFlush();
            try
            {
                m_SendBuffer.clear();
                m_SendBuffer.put((byte)0x10);

                byte checksum = 0;
                m_SendBuffer.put((byte)0x40);
                checksum += 0x40;
                m_SendBuffer.put((byte)slave);

                checksum += (byte)slave;
                m_SendBuffer.put(checksum);
                m_SendBuffer.put((byte)0x16);
                m_SendBuffer.flip();
                // Writes from the start of the backing array, which holds the frame because
                // clear() put it at offset 0; moving position to limit marks the buffer as
                // consumed.
                m_SerOutputStream.write(m_SendBuffer.array(), 0, m_SendBuffer.remaining());
                m_SendBuffer.position(m_SendBuffer.limit());
                m_MBusLog.writeSendDebugLog(device, "SND_NKE");
                m_RecvBuffer.clear();
                // Reads exactly one byte; a negative read means the stream's receive timeout ran
                // out.
                m_RecvBuffer.limit(1);
                while (m_RecvBuffer.hasRemaining())
                {
                    final int value = m_SerInputStream.read();
                    if (value < 0)
                    {
                        throw new IOException("Read timeout");
                    }
                    m_RecvBuffer.put((byte)value);
                }
                m_RecvBuffer.flip();
                m_MBusLog.writeRecvDebugLog(device, "SND_NKE");
                if (m_RecvBuffer.get() != (byte)0xe5)
                {
                    final StringBuilder errMsg = new StringBuilder(1000);
                    errMsg.append(Bundle.MBus_InvalidResponse());
                    errMsg.append(String.format(
                        "(Function=\"Send Nke\" Slave=%d Response=%02x-must be %02x)",
                        slave,
                        m_RecvBuffer.get(0),
                        0xe5));
                    throw new IOException(errMsg.toString());
                }
                // After an acknowledged reset the slave's FCB is set, so the next REQ_UD2 to it
                // uses 0x7b.
                m_FCB.setFCBBit(slave);
            }
            catch (IOException ioexc)
            {
                // Clears the thread's interrupt flag, closes the port so the next request reopens
                // it, logs and rethrows to the caller.
                Thread.interrupted();
                disconnect();
                m_MBusLog.logCommunicationException(device, ioexc, null);
                devDebug();
                throw ioexc;
            }
        }
    }


    private void devDebug()
    {
    }


    /**
     * @param device
     * @param mbususerdata
     *
     * @throws IOException
     */
    @Override
    public void execUD2Request(final IDevice device, final IMBusUserData mbususerdata) throws IOException
    {
        synchronized (this)
        {
            // Reads one reply telegram per pass until the decoder reports that no more data
            // follows; telegramcount is shared across passes for the log labels.
            makeSureConnected();
            //
            // receive timeout in msec, depending on the baud rate
            //
            double timeoutfloat = (55.0 / getSpeed()) * 1000.0;
            // The timeout adds three parts that scale with speed, in ms: at 2400 baud,
            // 55/2400*1000 = 22.92 plus 330/2400*1000 + 50.5 = 188 rounds to 211, and
            // 2560/2400*1000 + 50.5 = 1117.17 rounds to 1117, giving 1328 ms for both the port and
            // the stream.
            timeoutfloat += (330.0 / getSpeed()) * 1000.0 + 50.0 + 0.5;
            long timeout = Math.round(timeoutfloat);
            timeout += Math.round((2560.0 / getSpeed()) * 1000.0 + 50.0 + 0.5);
            m_SerialPort.setTimeoutRx((int)timeout);
            m_SerInputStream.setRcvTimeout((int)timeout);
            final AtomicInteger telegramcount = new AtomicInteger(0);
            boolean bytesfollows = true;
            while (bytesfollows)
            {
                makeSureConnected();
                //
                // flush serial recv buffer before sending data
                //
                m_SerialPort.rxFlush();
                try
                {
                    // The user data is cleared before each telegram is decoded into it.
                    mbususerdata.clear();
                    bytesfollows = execUD2RequestInt(device, mbususerdata, telegramcount);
                }
                catch (IOException ioexc)
                {
                    // Reached only when execUD2RequestInt has used up its retries or the user data
                    // is closed; the port is closed so that a later call reopens it.
                    Thread.interrupted();
                    m_MBusLog.logCommunicationException(device, ioexc, null);
                    disconnect();
                    throw ioexc;
                }
            }
        }
    }


    /**
     * @param device
     * @param mbususerdata
     * @param telegramcount
     *
     * @return true if data-bytes follow
     *
     * @throws IOException
     */
    private boolean execUD2RequestInt(final IDevice device, final IMBusUserData mbususerdata, final AtomicInteger telegramcount) throws IOException
    {
        // Repeats one REQ_UD2 / RSP_UD exchange until it succeeds or getMaxRetryCount attempts
        // fail; the FCB is toggled and telegramcount raised only after a decoded reply, so a retry
        // resends the same control byte.
        final short slave = getUnitID(device);
        boolean bytesfollows = false;
        int retryCount = 0;
        boolean ok = false;
        while (!ok)
        {
            try
            {
                makeSureConnected();
                //
                // flush serial recv buffer before sending data
                //
                m_SerialPort.rxFlush();
                sendUD2RequestPacket(slave);
                if (telegramcount.get() > 0)
                {
                    // telegramcount holds the replies already received, so the label shows the
                    // number of the telegram in progress, e.g. telegram 2 after one reply.
                    m_MBusLog.writeSendDebugLog(device, String.format("REQ_UD2 - RSP_UD : telegram %d", telegramcount.get() + 1));
                }
                else
                {
                    m_MBusLog.writeSendDebugLog(device, "REQ_UD2 - RSP_UD");
                }
                bytesfollows = recvUD2Response(slave, mbususerdata);
                if (telegramcount.get() > 0)
                {
                    m_MBusLog.writeRecvDebugLog(device, String.format("REQ_UD2 - RSP_UD : telegram %d", telegramcount.get() + 1));
                }
                else
                {
                    m_MBusLog.writeRecvDebugLog(device, "REQ_UD2 - RSP_UD");
                }
                m_FCB.toggleFCBBit(slave);
                telegramcount.incrementAndGet();
                ok = true;
            }
            catch (IOException ioexc)
            {
                Thread.interrupted();
                retryCount++;
                String logMsg = null;
                // Example with a maximum of 3: failures one and two are logged as retry count =
                // 1/3 and 2/3 and retried, and the third is rethrown; with a maximum of 0 or 1 the
                // first failure is rethrown, and closed user data stops retries at once.
                if (retryCount < m_ConnectionType.getMaxRetryCount() && !mbususerdata.isClosed())
                {
                    logMsg = String.format("%s %s = %d/%d", ioexc.getLocalizedMessage(), "retry count", retryCount, m_ConnectionType.getMaxRetryCount());
                }
                m_MBusLog.logCommunicationException(device, ioexc, logMsg);
                devDebug2();
                // Closing the port here makes makeSureConnected reopen it before the next attempt.
                disconnect();
                if (retryCount >= m_ConnectionType.getMaxRetryCount() || mbususerdata.isClosed())
                {
                    throw ioexc;
                }
            }
        }
        return bytesfollows;
    }


    private void devDebug2()
    {
    }


    /**
     * @param slave
     *
     * @throws IOException
     */
    private void sendUD2RequestPacket(final short slave) throws IOException
    {
        // Builds the 5-byte REQ_UD2 short frame in the shared send buffer and writes it to the
        // port.
        m_SendBuffer.clear();
        //
        // StartCode
        //
        m_SendBuffer.put((byte)0x10);

        byte checksum = 0;
        //
        // 0x5b/0x7b REQ_UD2
        //
        if (m_FCB.isFCBSet(slave))
        {
            //
            // FCB=1
            //
            m_SendBuffer.put((byte)0x7b);
            checksum += (byte)0x7b;
        }
        else
        {
            //
            // FCB=0
            //
            m_SendBuffer.put((byte)0x5b);
            checksum += (byte)0x5b;
        }

        //
        // address field
        //
        m_SendBuffer.put((byte)(slave & 0xff));
        // The compound assignment narrows to byte, so the checksum wraps mod 256; slave 1 with FCB
        // set gives 0x7b + 0x01 = 0x7c.
        checksum += slave;

        //
        // Checksum
        //
        m_SendBuffer.put(checksum);

        //
        // StopCode
        //
        m_SendBuffer.put((byte)0x16);
        m_SendBuffer.flip();
        m_SerOutputStream.write(m_SendBuffer.array(), 0, m_SendBuffer.remaining());
        m_SendBuffer.position(m_SendBuffer.limit());
    }


    /**
     * @param slave
     * @param mbususerdata
     *
     * @return true if data-bytes follow
     *
     * @throws IOException
     */
    private boolean recvUD2Response(final short slave, final IMBusUserData mbususerdata) throws IOException
    {
        //
        // max 330 start-bits
        //
        long timeout = calcBitTimeOut(330, 50);
        //
        // max 4 data-bytes (11 bits per byte)
        //
        timeout += calcByteTimeOut(4, 10);
        //
        //  Transmission time value * 10
        //
        timeout *= 10;
        // At 2400 baud this is round(137.5 + 50) = 188 plus round(18.33 + 10.5) = 29, times 10 =
        // 2170 ms, set on the port and the stream for the whole reply.
        m_SerialPort.setTimeoutRx((int)timeout);
        m_SerInputStream.setRcvTimeout((int)timeout);
        m_RecvBuffer.clear();
        // Reads only the 4 header bytes first, because the length byte tells how much follows.
        m_RecvBuffer.limit(4);
        fillRecvBuffer(slave, timeout);
        checkRespHeader(slave);
        // The length byte is read unsigned, so it is in the range 0..255.
        final int length = m_RecvBuffer.get(1) & 0xff;
        // Example: L = 100 gives 122 bytes, 1342 bits, and 559.17 + 0.5 rounds to 560 ms;
        // fillRecvBuffer puts this value in its timeout message.
        timeout = calcByteTimeOut(length + 2 + 20, 0);
        // Raising the limit without flip keeps filling after the header with L payload bytes, the
        // checksum and the stop byte; the frame stays at offset 0 for ResponseDecoder's absolute
        // reads.
        m_RecvBuffer.limit(4 + length + 2);
        fillRecvBuffer(slave, timeout);
        // Returns the decoder's flag, which tells execUD2Request whether to request another
        // telegram.
        return ResponseDecoder.decode(slave, m_RecvBuffer, mbususerdata);
    }


    /**
     * @param bytecount
     * @param extraMsec
     *
     * @return timeout
     */
    private long calcByteTimeOut(final int bytecount, final int extraMsec)
    {
        // Counts 11 bits per byte and adds 0.5 ms to the extra time; e.g. 4 bytes with 10 extra
        // become 44 bits plus 10.5 ms.
        return calcBitTimeOut(bytecount * 11, 0.5f + extraMsec);
    }


    /**
     * @param bitcount
     * @param extraMsec
     *
     * @return timeout
     */
    private long calcBitTimeOut(final int bitcount, final float extraMsec)
    {
        // Bit time in ms at the stored baud rate plus the extra, rounded half up; 330 bits at 2400
        // baud plus 50 is round(187.5) = 188.
        return Math.round((bitcount * 1.0 / getSpeed()) * 1000.0 + extraMsec);
    }


    /**
     * @param slave
     *
     * @throws IOException
     */
    private void checkRespHeader(final short slave) throws IOException
    {
        //
        // check response header
        // 0x68 - Start-Byte
        // Length - L
        // Length - L
        // 0x68 - Start-Byte
        //
        if (m_RecvBuffer.get(0) == 0x68 && m_RecvBuffer.get(3) == 0x68 && m_RecvBuffer.get(1) == m_RecvBuffer.get(2))
        {
            // Accepted only when both start bytes are 0x68 and the two length copies are equal.
            return;
        }
        final StringBuilder errMsg = new StringBuilder(100);
        errMsg.append(Bundle.MBus_InvalidResponse());
        errMsg.append(String.format(
            "(Function=\"Req UD2\" Slave=%d Response Header=\"%02x %02x %02x %02x\")",
            slave,
            m_RecvBuffer.get(0),
            m_RecvBuffer.get(1),
            m_RecvBuffer.get(2),
            m_RecvBuffer.get(3)));
        // Any other header is rejected with its four bytes in the message; as an IOException it
        // lets execUD2RequestInt retry.
        throw new IOException(errMsg.toString());
    }


    /**
     * @param slave
     * @param timeout
     *
     * @throws IOException
     */
    private void fillRecvBuffer(final short slave, final long timeout) throws IOException
    {
        // Reads single bytes until position reaches limit; a negative read means the stream timed
        // out, and the reply ends with an IOException naming the slave and the timeout.
        while (m_RecvBuffer.hasRemaining())
        {
            final int value = m_SerInputStream.read();
            if (value < 0)
            {
                final StringBuilder errMsg = new StringBuilder(100);
                errMsg.append(Bundle.MBus_ReadTimeOut());
                errMsg.append(String.format("(Function=\"Req UD2\" Slave=%d Timeout value=%s msec)", slave, timeout));
                throw new IOException(errMsg.toString());
            }
            m_RecvBuffer.put((byte)value);
        }
    }


    /**
     * Maps the low byte of a slave address to its FCB state, so addresses that share a low byte
     * share one entry.
     */
    private class FCBMap extends HashMap<Integer, Boolean>
    {

        private static final long serialVersionUID = 1L;


        /**
         * @param slave
         *
         * @return
         */
        private boolean isFCBSet(final short slave)
        {
            final Boolean tempfcbset = get(slave & 0xff);
            // A missing entry reads as true, so the first REQ_UD2 to a slave that was never reset
            // uses FCB=1.
            return tempfcbset == null ? true : tempfcbset;
        }


        /**
         * @param slave
         */
        private void toggleFCBBit(final short slave)
        {
            // Example: a new slave reads true and is stored as false, so its next frame uses 0x5b.
            final boolean fcbset = isFCBSet(slave);
            remove(slave & 0xff);
            put(slave & 0xff, !fcbset);
        }


        /**
         * @param slave
         */
        private void setFCBBit(final short slave)
        {
            remove(slave & 0xff);
            put(slave & 0xff, Boolean.TRUE);
        }
    }
}
