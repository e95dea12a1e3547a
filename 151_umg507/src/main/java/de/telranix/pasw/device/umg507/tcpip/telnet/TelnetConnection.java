package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.ethernet.RWSocketByteChannel;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Telnet connection
 */
public class TelnetConnection {

    private final String m_HostName;
    private final int m_PortNumber;
    private final int m_TimeOut;
    private RWSocketByteChannel m_ByteChannel = null;

    // Connection Open Close Tracer
    private int m_RefCounter = 0;
    private Socket m_Socket;

    /**
     * Constructor
     * @param hostname String
     * @param portnumber int
     * @param timeout int
     */
    public TelnetConnection(String hostname, int portnumber, int timeout) {
        m_HostName = hostname;
        m_PortNumber = portnumber;
        m_TimeOut = timeout;
    }

    public String getHostName() {
        return m_HostName;
    }

    public int getPortNumber() {
        return m_PortNumber;
    }

    /**
     * Decreases the reference counter and closes the socket when it reaches zero.
     * @throws IOException
     */
    void close() throws IOException {
        // The decrement, test and close run as one step with respect to other close calls on this
        // object.
        synchronized (this) {
            m_RefCounter--;
            if (m_RefCounter == 0 && m_Socket != null) {
                m_Socket.close();
                m_Socket = null;
            }
        }
    }


    /**
     * Connect to the telnet server
     * @throws IOException
     */
    void connect() throws IOException {
        // With a count of 1 the old socket is closed before the new one is opened, and the count
        // ends at 1 again.
        if (m_Socket != null && m_Socket.isConnected()) {
            close(); // RefCounter is decreased and socket is closed when last client calls close
        }
        InetSocketAddress socketaddress = new InetSocketAddress(m_HostName, m_PortNumber);
        m_Socket = new Socket();
        // The same timeout in milliseconds limits connecting and each blocking read.
        m_Socket.setSoTimeout(getTimeOut());
        m_Socket.connect(socketaddress, getTimeOut());
        // Sends short command frames at once instead of holding them back to coalesce with later
        // data.
        m_Socket.setTcpNoDelay(true);
        m_Socket.setSoTimeout(getTimeOut());
        m_ByteChannel = new RWSocketByteChannel(m_Socket);
        m_RefCounter++;
    }

    int getTimeOut() {
        return m_TimeOut;
    }

    /**
     * Reads byte by byte until the response ends with ",-1\r\n" or ",0\r\n".
     * @param recvbuffer buffer receiving the data
     * @throws IOException
     */
    @SuppressWarnings("checkstyle:magicnumber")
    public void recvLines(ByteBuffer recvbuffer) throws IOException {
        //noinspection checkstyle:magicnumber
        ByteBuffer tempbuffer = ByteBuffer.allocate(1);
        // Reads one byte at a time so nothing after the terminator is taken from the channel; the
        // next reply stays unread. A reply larger than recvbuffer makes put throw
        // BufferOverflowException.
        boolean ok = false;
        while (!ok) {
            // empty the buffer
            tempbuffer.clear();
            // read until the temporary buffer is full
            while (tempbuffer.hasRemaining()) {
                // read the left data
                if (m_ByteChannel.read(tempbuffer) < 0) {
                    throw new IOException("Read Timeout");
                }
            }
            // move the read buffer to the main buffer
            tempbuffer.flip();
            recvbuffer.put(tempbuffer);
            // The position tests keep get from using negative indexes: ",-1\r\n" needs 5 bytes and
            // ",0\r\n" needs 4.
            int mypos = recvbuffer.position();
            //NOCHECKSTYLE MagicNumber FOR 3 LINES
            if (recvbuffer.position() >= 5 && recvbuffer.get(mypos - 1) == '\n' && recvbuffer.get(mypos - 2) == '\r'
                && recvbuffer.get(mypos - 3) == '1' && recvbuffer.get(mypos - 4) == '-'
                && recvbuffer.get(mypos - 5) == ',') {
                ok = true;
            }
            if (mypos >= 4 && recvbuffer.get(mypos - 1) == '\n' && recvbuffer.get(mypos - 2) == '\r'
                && recvbuffer.get(mypos - 3) == '0' && recvbuffer.get(mypos - 4) == ',') {
                ok = true;
            }
        }
    }

    /**
     * Reads byte by byte until the response ends with "\r\n".
     * @param recvbuffer buffer receiving the data
     * @throws IOException
     */
    @SuppressWarnings("checkstyle:magicnumber")
    public void recvLine(ByteBuffer recvbuffer) throws IOException {
        //noinspection checkstyle:MagicNumber
        ByteBuffer tempbuffer = ByteBuffer.allocate(1);
        // Reads one byte at a time so nothing after CR LF is taken from the channel.
        boolean ok = false;
        while (!ok) {
            // empty the buffer
            tempbuffer.clear();
            // read until the temporary buffer is full
            while (tempbuffer.hasRemaining()) {
                // read the left data
                if (m_ByteChannel.read(tempbuffer) < 0) {
                    throw new IOException("Read Timeout");
                }
            }
            // move the read buffer to the main buffer
            tempbuffer.flip();
            recvbuffer.put(tempbuffer);
            // Only CR directly followed by LF ends the line; a lone LF does not.
            int mypos = recvbuffer.position();
            //NOCHECKSTYLE MagicNumber FOR 1 LINE
            if (mypos >= 2 && recvbuffer.get(mypos - 1) == '\n' && recvbuffer.get(mypos - 2) == '\r') {
                ok = true;
            }
        }
    }

    /**
     * Reads until the buffer is filled up to its limit.
     * @param recvbuffer buffer receiving the data
     * @param loadtask task receiving the progress, may be null
     * @throws IOException
     */
    public void recvBuffer(ByteBuffer recvbuffer, Task loadtask) throws IOException {
        boolean ok = false;
        while (!ok) {
            // read until the buffer is full
            while (recvbuffer.hasRemaining()) {
                // read the left data
                if (m_ByteChannel.read(recvbuffer) < 0) {
                    throw new IOException("Read Timeout");
                }
            }
            // Progress is reported once, after the inner loop has filled the buffer to its limit.
            if (loadtask != null) {
                // Keeps the reported work below the workload, e.g. workload 500 and position 500
                // reports 499.
                int pos = Math.min(recvbuffer.position(), loadtask.getWorkload() - 1);
                loadtask.setWorkDone(pos);
                loadtask.setAction(String.format("%d/%d", recvbuffer.position(), recvbuffer.limit()));
            }
            if (!recvbuffer.hasRemaining()) {
                ok = true;
            }
        }
    }

    /**
     * Writes the whole buffer to the connection.
     * @param sendbuffer buffer to send
     * @throws IOException
     */
    public void sendBuffer(ByteBuffer sendbuffer) throws IOException {
        // A write may send only part of the buffer, so it is repeated until nothing remains.
        while (sendbuffer.hasRemaining()) {
            if (m_ByteChannel.write(sendbuffer) < 0) {
                throw new IOException("Write timeout");
            }
        }
    }

}
