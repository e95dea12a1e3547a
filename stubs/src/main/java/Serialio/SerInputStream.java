// Stand-in for Serialio.SerInputStream of the Serialio SerialPort vendor library (not on any registry).
package Serialio;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte stream over the receive side of an open {@link SerialPortLocal}. A read that gets no byte
 * within the receive timeout returns -1.
 */
public class SerInputStream extends InputStream {

    private final SerialPortLocal m_Port;

    public SerInputStream(SerialPortLocal port) {
        m_Port = port;
    }

    /**
     * Receive timeout in milliseconds; the stream reads through its port, so this is the port's
     * receive timeout.
     */
    public void setRcvTimeout(int timeoutMillis) throws IOException {
        m_Port.setTimeoutRx(timeoutMillis);
    }

    @Override
    public int read() throws IOException {
        return m_Port.getByte();
    }
}
