/*
 * Sends one command under the shared lock and returns the reply split into lines. The reply is
 * read until it ends with ",-1" or ",0" followed by CR LF. It is then decoded with the device
 * charset and split on CR LF.
 */
package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.umg507.Device;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Callable Read Stringlist from Device
 * Device can only handle one concurrent connection, make sure that only one thread access this connection !
 */
public class ReadStringListExecutor implements Callable<String[]> {

    private final String m_Command;
    private final Lock m_ExecuteLock;
    private final TelnetConnection m_TelnetConnection;

    public ReadStringListExecutor(TelnetConnection telnetconnection, Lock executeLock, String command) {
        m_TelnetConnection = telnetconnection;
        m_Command = command;
        m_ExecuteLock = executeLock;
    }

    @Override
    public String[] call() throws IOException {
        String[] resultlist;
        // Holding the lock across send and receive keeps any executor sharing it from mixing its
        // exchange into this one.
        m_ExecuteLock.lock();
        try {
            //Generate Null Terminated send Buffer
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
            // The terminator stays in the text, so "a\r\nb\r\n,0\r\n" splits into "a", "b" and
            // ",0", because split drops the trailing empty string.
            m_TelnetConnection.recvLines(recvbuffer);
            recvbuffer.flip();
            CharBuffer charbuf = Device.DEVICE_CHARSET.decode(recvbuffer);
            String resultstring = charbuf.toString();
            // Empty decoded text gives an empty array rather than the one-element array that split
            // would return.
            if (resultstring.length() != 0) {
                resultlist = resultstring.split("\r\n");
            } else {
                resultlist = new String[0];
            }
        } catch (IOException ioe) {
            // Clears the interrupt status before rethrowing; the lock is released in finally
            // either way.
            Thread.interrupted();
            throw ioe;
        } finally {
            m_ExecuteLock.unlock();
        }
        return resultlist;
    }
}
