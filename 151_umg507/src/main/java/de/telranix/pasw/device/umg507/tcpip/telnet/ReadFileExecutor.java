/*
 * Runs one command whose reply is a length-prefixed data block: up to six header bytes of decimal
 * digits ended by a comma, then that many data bytes. Under the shared lock it sends the command
 * and reads the header. It then parses the length, grows the receive buffer if needed, reads the
 * rest with progress on the load task, and returns only the data bytes.
 */
package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.umg507.Device;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Callable Read File from Device
 * Device can only handle one concurrent connection, make sure that only one thread access this connection !
 */
public class ReadFileExecutor implements Callable<ByteBuffer> {

    private final String m_Command;
    private final Lock m_ExecuteLock;
    private final Task m_LoadTask;
    private final TelnetConnection m_TelnetConnection;

    public ReadFileExecutor(TelnetConnection telnetconnection, Lock executeLock, String command, Task loadtask) {
        m_TelnetConnection = telnetconnection;
        m_Command = command;
        m_ExecuteLock = executeLock;
        m_LoadTask = loadtask;
    }

    @Override
    @SuppressWarnings({"checkstyle:executablestatementcount", "checkstyle:nestedifdepth"})
    public ByteBuffer call() throws IOException {
        // The lock is held from sending until the reply is fully read, so no other executor
        // sharing this lock can interleave a command on the connection.
        m_ExecuteLock.lock();
        try {
            //Generate Null Terminated Send Buffer
            final ByteBuffer sendbuffer = ByteBuffer.allocateDirect(250);
            ByteBuffer cmdbuffer = Device.DEVICE_CHARSET.encode(m_Command);
            sendbuffer.put(cmdbuffer);
            // The command is framed with CR, LF and a zero byte. An encoded command longer than
            // 247 bytes overflows the 250-byte buffer, and put throws.
            sendbuffer.put((byte) '\r');
            sendbuffer.put((byte) '\n');
            sendbuffer.put((byte) '\0');
            sendbuffer.flip();

            // Send command
            m_TelnetConnection.sendBuffer(sendbuffer);

            // First read 6 Bytes containing the length digits and a comma
            ByteBuffer recvbuffer = ByteBuffer.allocateDirect(100000);
            // A limit of 6 makes recvBuffer read exactly six bytes, which may already include data
            // bytes that follow the comma.
            recvbuffer.limit(6);
            m_TelnetConnection.recvBuffer(recvbuffer, null);

            // parse the amount to read
            int length = 0;
            int startposition = 0;
            StringBuilder lengthAsString = new StringBuilder(40);

            // startposition counts the bytes up to and including the comma. For example, "1234,x"
            // yields "1234" and startposition 5, and 'x' is the first data byte. Without a comma,
            // all six bytes are taken as digits.
            for (int i = 0; i < recvbuffer.position(); i++) {
                startposition++;
                if (recvbuffer.get(i) == ',') {
                    break;
                }
                if (recvbuffer.get(i) != 0) {
                    lengthAsString.append((char) (recvbuffer.get(i) & 0xFF));
                } else {
                    StringBuilder expStrBuilder = new StringBuilder("Invalid Frame size:");
                    for (int jj = 0; jj < recvbuffer.position(); jj++) {
                        expStrBuilder.append(String.format("0x%X ", recvbuffer.get(jj)));
                    }
                    throw new IOException(expStrBuilder.toString());
                }
            }
            try {
                length = Integer.parseInt(lengthAsString.toString());
                // A zero or negative length, or non-digit text, becomes an IOException carrying
                // the header bytes in hex and the parsed text.
                if (length <= 0) {
                    throw new NumberFormatException("Illegal Length:" + length);
                }
            } catch (NumberFormatException e) {
                StringBuilder expStrBuilder = new StringBuilder("Invalid Frame size:");
                for (int jj = 0; jj < recvbuffer.position(); jj++) {
                    expStrBuilder.append(String.format("0x%X ", recvbuffer.get(jj)));
                }
                expStrBuilder.append(" lengthAsString:");
                expStrBuilder.append(lengthAsString.toString());
                throw new IOException(expStrBuilder.toString(), e);
            }

            // now read the data
            if (startposition + length > recvbuffer.capacity()) {
                // A reply beyond 100000 bytes gets a buffer sized to header plus data, and the six
                // bytes already read are copied in at the same positions.
                ByteBuffer largerbuffer = ByteBuffer.allocateDirect(startposition + length);
                recvbuffer.flip();
                largerbuffer.put(recvbuffer);
                recvbuffer = largerbuffer;
            }
            // For "1234,x" the limit becomes 1239, so recvBuffer reads the remaining 1233 bytes.
            recvbuffer.limit(startposition + length);
            m_LoadTask.setWorkload(startposition + length);
            m_TelnetConnection.recvBuffer(recvbuffer, m_LoadTask);
            ByteBuffer resultbuffer = ByteBuffer.allocateDirect(length);
            recvbuffer.position(startposition);
            resultbuffer.put(recvbuffer);
            return resultbuffer;
        } catch (IOException ioe) {
            // Clears the interrupt status before rethrowing; the lock is still released in
            // finally.
            Thread.interrupted();
            throw ioe;
        } finally {
            m_ExecuteLock.unlock();
        }
    }
}
