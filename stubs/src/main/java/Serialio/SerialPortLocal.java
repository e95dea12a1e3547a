// Stand-in for Serialio.SerialPortLocal of the Serialio SerialPort vendor library (not on any registry).
package Serialio;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialPortLocal {

    /**
     * System property "host:port": when set, every port is served over a TCP connection to that
     * address (raw serial bytes, e.g. Modbus RTU frames), so a device stand-in on this machine can
     * answer. Without it the named port of this machine is opened through jSerialComm
     * (com.fazecast:jSerialComm) with the bit rate and line coding of the {@link SerialConfig}.
     */
    public static final String TCP_BRIDGE_PROPERTY = "Serialio.tcpBridge";

    private SerialConfig m_Config;
    private Socket m_Socket;
    private SerialPort m_Port;
    private InputStream m_In;
    private OutputStream m_Out;
    private int m_TimeoutRx = 1000;

    public SerialPortLocal() {
    }

    public void setConfig(SerialConfig config) {
        m_Config = config;
    }

    public synchronized void open() throws IOException {
        if (isOpen()) {
            return;
        }
        String bridge = System.getProperty(TCP_BRIDGE_PROPERTY);
        if (bridge != null && !bridge.isBlank()) {
            int colon = bridge.lastIndexOf(':');
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(bridge.substring(0, colon), Integer.parseInt(bridge.substring(colon + 1).trim())), 5000);
            socket.setTcpNoDelay(true);
            m_Socket = socket;
            m_In = socket.getInputStream();
            m_Out = socket.getOutputStream();
        } else {
            if (m_Config == null || m_Config.getPortNameString() == null) {
                throw new IOException("no serial port configured");
            }
            SerialPort port;
            try {
                port = SerialPort.getCommPort(m_Config.getPortNameString());
            } catch (SerialPortInvalidPortException ex) {
                throw new IOException("invalid serial port " + m_Config.getPortNameString(), ex);
            }
            // Vendor codes: data bits 0..3 = 5..8 bits, stop bits 0 = one / 1 = two, parity
            // 0 none, 1 odd, 2 even, 3 mark, 4 space (the same numbers as jSerialComm's parity).
            port.setComPortParameters(m_Config.getBitRate(), m_Config.getDataBits() + 5,
                    m_Config.getStopBits() == 0 ? SerialPort.ONE_STOP_BIT : SerialPort.TWO_STOP_BITS,
                    m_Config.getParity());
            port.setFlowControl(m_Config.isHardFlow()
                    ? SerialPort.FLOW_CONTROL_RTS_ENABLED | SerialPort.FLOW_CONTROL_CTS_ENABLED
                    : SerialPort.FLOW_CONTROL_DISABLED);
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING,
                    Math.max(0, m_TimeoutRx), 0);
            if (!port.openPort()) {
                throw new IOException("cannot open serial port " + m_Config.getPortNameString());
            }
            m_Port = port;
            m_In = port.getInputStream();
            m_Out = port.getOutputStream();
        }
    }

    public synchronized boolean isOpen() {
        return m_In != null;
    }

    public synchronized void close() throws IOException {
        try {
            if (m_Socket != null) {
                m_Socket.close();
            }
            if (m_Port != null) {
                m_Port.closePort();
            }
        } finally {
            m_Socket = null;
            m_Port = null;
            m_In = null;
            m_Out = null;
        }
    }

    public void setTimeoutRx(int timeoutMillis) throws IOException {
        m_TimeoutRx = timeoutMillis;
    }

    public void putData(byte[] data, int offset, int length) throws IOException {
        ensureOpen().write(data, offset, length);
    }

    public void txDrain() throws IOException {
        ensureOpen().flush();
        SerialPort port = m_Port;
        // Waits until the driver has sent the queued bytes (at most the receive timeout).
        long deadline = System.currentTimeMillis() + Math.max(0, m_TimeoutRx);
        while (port != null && port.bytesAwaitingWrite() > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Next received byte (0..255), or -1 when none arrived within the receive timeout.
     */
    public int getByte() throws IOException {
        InputStream in = m_In;
        if (in == null) {
            throw new IOException("serial port not open");
        }
        long deadline = System.currentTimeMillis() + Math.max(0, m_TimeoutRx);
        while (in.available() <= 0) {
            if (System.currentTimeMillis() >= deadline) {
                return -1;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }
        return in.read();
    }

    /**
     * Drops the bytes received so far.
     */
    public void rxFlush() throws IOException {
        InputStream in = m_In;
        if (in == null) {
            throw new IOException("serial port not open");
        }
        while (in.available() > 0) {
            in.skip(in.available());
        }
    }

    private OutputStream ensureOpen() throws IOException {
        OutputStream out = m_Out;
        if (out == null) {
            throw new IOException("serial port not open");
        }
        return out;
    }

    /** Device-name prefixes of serial ports under /dev on Linux. */
    private static final String[] PORT_PREFIXES = {"ttyS", "ttyUSB", "ttyACM"};

    /**
     * Names of the serial ports of this machine (COMn on Windows, /dev/tty* on Linux).
     */
    public static String[] getPortList() throws IOException {
        List<String> ports = new ArrayList<>();
        if (System.getProperty("os.name", "").toLowerCase().startsWith("windows")) {
            for (int i = 1; i <= 16; i++) {
                ports.add("COM" + i);
            }
        } else {
            File[] devs = new File("/dev").listFiles();
            if (devs == null) {
                throw new IOException("cannot list /dev");
            }
            Arrays.sort(devs);
            for (File dev : devs) {
                for (String prefix : PORT_PREFIXES) {
                    if (dev.getName().startsWith(prefix)) {
                        ports.add(dev.getPath());
                    }
                }
            }
        }
        return ports.toArray(new String[0]);
    }
}
