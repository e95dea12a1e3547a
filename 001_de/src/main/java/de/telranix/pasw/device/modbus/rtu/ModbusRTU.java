/*
 * Owns one serial port per COM port name and shares it across devices on that line through a
 * static, reference-counted map. getRTU opens the port on first use with 8 data bits, 1 stop bit,
 * no parity and no flow control, and close releases one reference, closing the port at zero.
 * initConnection reopens the port if needed, sets the receive timeout and flushes input.
 * sendRequest first waits out a 3.5-character silence, and recvResponse reads byte by byte up to
 * the buffer's limit. The time stamp that recvResponse records after a full response is what the
 * next send's wait is measured from.
 */
package de.telranix.pasw.device.modbus.rtu;

import Serialio.SerialConfig;
import Serialio.SerialPortLocal;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusSerial;
import de.telranix.pasw.device.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class that represents a COMPort. The field MODBUS_RTUS is the System wide reference counting
 * 
 * 
 */
public class ModbusRTU extends BaseModbusRTU {

    /**
     * Message of the IOException raised when no byte arrives within the receive timeout.
     */
    private static final String READ_TIMEOUT = "Read timeout";
    private static final Logger LOG = Logger.getLogger(ModbusRTU.class.getName());
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    /**
     * Maps each port name to its shared instance; every change to it and to m_RefCounter happens
     * under this map's lock.
     */
    private final static Map<String, ModbusRTU> MODBUS_RTUS = new HashMap<>();
    private int m_RefCounter = 0;
    // In nanoseconds
    private long m_LastPackage = System.nanoTime();
    private final String m_SerialportName;
    private final int m_Speed;
    /**
     * Minimum gap in nanoseconds between the end of a response and the next send, e.g. 38.5 / 9600
     * baud × 1e9 truncates to 4,010,416 ns, about 4 ms.
     */
    private final long m_WaitTime;
    private final SerialPortLocal m_SerialPort;
    /**
     * Only applied when initConnection next sets the receive timeout, so a change takes effect on
     * a following exchange.
     */
    private int m_ExtraTimeOut = 0;

    /**
     * Only records settings and creates the port object; the port is opened later by connect.
     */
    protected ModbusRTU(IConnectionTypeModbusSerial connectiontype) throws IOException, CommportNotAvailException {
        this.m_SerialportName = connectiontype.getCommportName();
        this.m_Speed = connectiontype.getBaudrate();
        // 3.5 characters of 11 bits each, in nanoseconds
        this.m_WaitTime = (long) ((3.5 * 11) / m_Speed * 1000000000);
        this.m_SerialPort = new SerialPortLocal();
    }

    /**
     * gets a Modbus RTU interface to the Commport of the param device
     *
     * @param connectiontype Connection Data of the serial line
     *
     * @return a Modbus RTU which can be used to communicate
     * @throws CommportNotAvailException if the Commport could not be opened
     */
    public static ModbusRTU getRTU(IConnectionTypeModbusSerial connectiontype) throws IOException,
            CommportNotAvailException {
        ModbusRTU rtu;
        // The lookup key is the port name alone, so an existing instance is returned even when the
        // requested baud rate differs. It keeps its own speed, and the mismatch is only logged.
        synchronized (MODBUS_RTUS) {
            String idstring = getIdString(connectiontype);
            ModbusRTU resultTemp = MODBUS_RTUS.get(idstring);
            ModbusRTU result;
            if (resultTemp == null) {
                result = createModbusRTU(connectiontype, idstring);
            } else {
                result = resultTemp;
                int speed = connectiontype.getBaudrate();
                if (result.getSpeed() != speed) {
                    if (COMM_LOG.isLoggable(Level.SEVERE)) {
                        String logMsg = String.format("Speed does not match");
                        CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, logMsg, null);
                        COMM_LOG.log(Level.SEVERE, commLogMsg.toString());
                    }
                }
            }
            // Incremented for both new and reused instances, matching the decrement in close.
            result.m_RefCounter++;
            rtu = result;
        }
        return rtu;
    }

    private static ModbusRTU createModbusRTU(IConnectionTypeModbusSerial connectiontype, String idstring)
            throws CommportNotAvailException, IOException {
        try {
            // The instance enters the map only after the port opens. An IOException from creating
            // or opening it is logged and rethrown as CommportNotAvailException, carrying the port
            // name and the cause text.
            ModbusRTU result = new ModbusRTU(connectiontype);
            result.connect();
            MODBUS_RTUS.put(idstring, result);
            return result;
        } catch (IOException ioe) {
            String commportName = connectiontype.getCommportName();
            if (COMM_LOG.isLoggable(Level.SEVERE)) {
                String errMsg = String.format("%s [%s] [%s]", "Commport not available or invalid configuration",
                        commportName, ioe.getLocalizedMessage());
                CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, errMsg, null);
                COMM_LOG.log(Level.SEVERE, commLogMsg.toString(), ioe);
            }
            String errMsg = String.format("%s%n[%s]%n[%s]", Bundle.ModbusRTU_CommportNotAvailOrInvalidConfiguration(),
                    commportName, ioe.getLocalizedMessage());
            throw new CommportNotAvailException(errMsg);
        }
    }

    private int getSpeed() {
        return this.m_Speed;
    }

    /**
     * Creates a idstring for the Hashmap
     *
     * @return Identifier String
     */
    private String getIdString() {
        return this.m_SerialportName;
    }

    private static String getIdString(IConnectionTypeModbusSerial connectiontype) {
        return connectiontype.getCommportName();
    }

    /**
     * connects to the COMPort
     *
     * @throws IOException
     */
    private void connect() throws IOException {
        synchronized (this) {
            SerialConfig serConfig = new SerialConfig(this.m_SerialportName);
            serConfig.setBitRate(getSpeed());
            // 8 data bits, 1 stop bit, no parity, no handshake
            serConfig.setDataBits(3);
            serConfig.setStopBits(0);
            serConfig.setParity(0);
            serConfig.setHandshake(0);
            serConfig.setHardFlow(false);

            this.m_SerialPort.setConfig(serConfig);

            try {
                this.m_SerialPort.open();
            } catch (IOException ioexc) {
                // Closing after a failed open releases whatever open acquired before the error is
                // passed on.
                this.m_SerialPort.close();
                throw ioexc;
            }
        }
    }

    /**
     * Closes the COMPort
     *
     * @throws IOException if closing the COMPort fails
     */
    private void disconnect() throws IOException {
        synchronized (this) {
            if (this.m_SerialPort != null) {
                this.m_SerialPort.close();
            }
        }
    }

    /**
     * Closes and reopens the port with the same settings while holding the instance lock, so no
     * send or receive runs in between.
     */
    public void reconnect() throws IOException {
        synchronized (this) {
            disconnect();
            connect();
        }
    }

    /**
     * @return true while the COM port is open
     */
    public boolean isConnected() {
        synchronized (this) {
            return (this.m_SerialPort != null) && this.m_SerialPort.isOpen();
        }
    }

    @Override
    public void close() {
        synchronized (MODBUS_RTUS) {
            this.m_RefCounter--;
            // At zero the port is closed and the map entry removed even if closing fails, so a
            // later getRTU opens the port anew.
            if (this.m_RefCounter == 0) {
                try {
                    disconnect();
                } catch (IOException ioe) {
                    if (COMM_LOG.isLoggable(Level.SEVERE)) {
                        COMM_LOG.log(Level.SEVERE,
                                new CommunicationLogMessage(null, "Error closing COM Port", null).toString(), ioe);
                    }
                }
                MODBUS_RTUS.remove(getIdString());
            }
        }
    }

    @Override
    protected void sendRequest(IDevice device, ByteBuffer sendBuf) throws IOException {
        // Bytes are taken from array index 0 for remaining() bytes, so the frame must start at
        // array offset 0 and position must be 0 when this runs.
        synchronized (this) {
            // --------------- sendRequest --------------
            waitInterpackage();
            // Send Request via Serial Port
            this.m_SerialPort.putData(sendBuf.array(), 0, sendBuf.remaining());
            this.m_SerialPort.txDrain();
        }
    }

    @Override
    protected void recvResponse(IDevice device, ByteBuffer recvBuf) throws IOException {
        synchronized (this) {
            // ============== receiveResponse ===============
            while (recvBuf.hasRemaining()) {
                // A negative value means nothing arrived within the timeout set in initConnection.
                // The loop ends at the limit set by prepareRecvBuffer, e.g. after 7 bytes for a
                // 5-byte response plus CRC, and the time stamp is not updated when a timeout
                // throws.
                int value = this.m_SerialPort.getByte();
                if (value < 0) {
                    throw new IOException(READ_TIMEOUT);
                }
                recvBuf.put((byte) value);
            }
            // RecvRequest finished, remember the time stamp
            this.m_LastPackage = System.nanoTime();
        }
    }

    @Override
    protected void setExtraTimeOut(int extraTimeOut) throws IOException {
        synchronized (this) {
            this.m_ExtraTimeOut = extraTimeOut;
        }
    }

    private void makeSureConnected() throws IOException {
        synchronized (this) {
            if ((this.m_SerialPort == null) || (!this.m_SerialPort.isOpen())) {
                disconnect();
                connect();
            }
        }
    }

    /**
     * Sleeps only for the part of m_WaitTime that has not yet passed. With a wait of 4,010,416 ns
     * and 1,000,000 ns since the last response, it sleeps 3,010,416 ns, passed as sleep(3, 10416).
     * An interrupt ends the wait early, restores the interrupt flag and is logged at INFO.
     */
    private void waitInterpackage() {
        long deltaTime = System.nanoTime() - this.m_LastPackage;
        if (deltaTime < this.m_WaitTime) {
            long sleeptime = this.m_WaitTime - deltaTime;
            try {
                Thread.sleep(sleeptime / 1000000, (int) (sleeptime % 1000000));
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                LOG.log(Level.INFO, null, ex);
            }
        }
    }

    private int getTimeout(IDevice device) {
        IConnectionTypeModbusSerial conntype = getConnectionTypeSerial(device);
        return conntype.getTimeout();
    }

    /**
     * The assert only fires when assertions are enabled; otherwise a non-serial connection type
     * fails at the cast with ClassCastException.
     */
    private IConnectionTypeModbusSerial getConnectionTypeSerial(IDevice device) {
        IConnectionType connType = device.getConnectionType();
        assert connType instanceof IConnectionTypeModbusSerial :
                String.format("connection type must be instance of '%s'", IConnectionTypeModbusSerial.class.getName());
        return (IConnectionTypeModbusSerial) connType;
    }

    @Override
    protected void initConnection(IDevice device) throws IOException {
        // Reopens a closed port and sets the receive timeout to the device timeout plus
        // m_ExtraTimeOut, e.g. 1000 + 200 = 1200. It then flushes pending input so that leftover
        // bytes are not read as part of the next response.
        synchronized (this) {
            makeSureConnected();
            int timeout = getTimeout(device);
            this.m_SerialPort.setTimeoutRx(timeout + this.m_ExtraTimeOut);
            this.m_SerialPort.rxFlush();
        }
    }

}
