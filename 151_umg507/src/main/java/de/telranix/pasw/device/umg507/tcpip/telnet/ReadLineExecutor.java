/*
 * Sends one command under the shared lock and returns the one-line reply decoded with the device
 * charset. The command is framed with CR, LF and a zero byte. The reply is read byte by byte up to
 * the first CR LF, so the returned string still ends with CR LF.
 */
package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.umg507.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Callable Read single line from Device
 * Device can only handle one concurrent connection, make sure that only one thread access this connection !
 */
public class ReadLineExecutor implements Callable<String> {

    private final String m_Command;
    private final Lock m_ExecuteLock;
    private final TelnetConnection m_TelnetConnection;

    public ReadLineExecutor(TelnetConnection telnetconnection, Lock executeLock, String command) {
        m_TelnetConnection = telnetconnection;
        m_Command = command;
        m_ExecuteLock = executeLock;
    }

    @Override
    public String call() throws IOException {
        String resultstring = "";
        // Holding the lock across send and receive keeps any executor sharing it from mixing its
        // exchange into this one.
        m_ExecuteLock.lock();
        try {
            //Generate Null Terminated Send Buffer
            final ByteBuffer sendbuffer = ByteBuffer.allocateDirect(250);
            ByteBuffer cmdbuffer = Device.DEVICE_CHARSET.encode(m_Command);
            sendbuffer.put(cmdbuffer);
            sendbuffer.put((byte) '\r');
            sendbuffer.put((byte) '\n');
            sendbuffer.put((byte) '\0');
            sendbuffer.flip();

            // Send command
            m_TelnetConnection.sendBuffer(sendbuffer);

            // Receive Buffer
            ByteBuffer recvbuffer = ByteBuffer.allocateDirect(100000);
            recvbuffer.limit(100000);
            // A reply of 100000 bytes without CR LF fills the buffer, and the next put throws
            // BufferOverflowException.
            m_TelnetConnection.recvLine(recvbuffer);
            recvbuffer.flip();
            CharBuffer charbuf = Device.DEVICE_CHARSET.decode(recvbuffer);
            resultstring = charbuf.toString();

        } catch (IOException ioe) {
            // Clears the interrupt status before rethrowing; the lock is released in finally
            // either way.
            Thread.interrupted();
            throw ioe;
        } finally {
            m_ExecuteLock.unlock();
        }
        return resultstring;
    }
}
