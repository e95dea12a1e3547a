// Stand-in for Serialio.SerOutputStream of the Serialio SerialPort vendor library (not on any registry).
package Serialio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Byte stream over the send side of an open {@link SerialPortLocal}.
 */
public class SerOutputStream extends OutputStream {

    private final SerialPortLocal m_Port;

    public SerOutputStream(SerialPortLocal port) {
        m_Port = port;
    }

    @Override
    public void write(int b) throws IOException {
        m_Port.putData(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        m_Port.putData(data, offset, length);
    }

    @Override
    public void flush() throws IOException {
        m_Port.txDrain();
    }
}
