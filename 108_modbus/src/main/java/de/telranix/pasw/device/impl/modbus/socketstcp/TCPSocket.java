/*
 * Holds one TCP connection to the address cached by BaseSocket and moves ByteBuffers through an
 * RWSocketByteChannel, setting the socket timeout on each call. Callers must run connect or
 * makeSureConnected before sendData or recvData, because the socket and channel are null until
 * then. Any IOException during a transfer disconnects the socket before it is rethrown, so the
 * next makeSureConnected opens a fresh connection.
 */
package de.telranix.pasw.device.impl.modbus.socketstcp;

import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.base.ethernet.RWSocketByteChannel;
import de.telranix.pasw.device.impl.modbus.sockets.BaseSocket;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TCPSocket extends BaseSocket {

    private Socket m_Socket = null;
    private RWSocketByteChannel m_ByteChannel = null;
    private boolean m_IsConnected = false;

    /**
     * Static, so it is shared by all instances. A later connect with the same ID overwrites the
     * earlier port.
     */
    static final ConcurrentHashMap<String, Integer> IP_PORT_MAP = new ConcurrentHashMap<>(); // ID String, port

    public void connect(IConnectHelperTCP connHelper) throws IOException {
        // When the flag is already set this call does nothing, even if the socket has since
        // failed. makeSureConnected avoids that case by calling disconnect first, which clears the
        // flag.
        if (m_IsConnected == false) {
            // A socket left over from an earlier connection is closed before it is replaced.
            if (m_Socket != null) {
                disconnect();
            }

            m_Socket = connHelper.connect(getInetSocketAddress(connHelper));

            m_ByteChannel = new RWSocketByteChannel(m_Socket);
            m_IsConnected = true;

            // This runs only after connHelper.connect returned. If that call throws, the flag
            // stays false and the map is left unchanged.
            IP_PORT_MAP.put(connHelper.getIDString(), m_Socket.getLocalPort());
        }

    }

    public void disconnect() throws IOException {
        if (m_Socket != null) {
            try {
                m_Socket.close();
            } catch (IOException ex) {
                Logger.getLogger(TCPSocket.class.getName()).log(Level.FINE, "failure while disconnecting tcp socket", ex);
            } finally {
                m_Socket = null;
                m_ByteChannel = null;
            }
        }

        m_IsConnected = false;
    }

    public void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
        // An absent socket, or one that does not report itself as connected, triggers a full
        // disconnect-and-connect cycle.
        if (m_Socket == null || !m_Socket.isConnected()) {
            disconnect();
            this.connect(connHelper);
        }
    }

    /**
     * @param sendData the filled ByteBuffer to send; everything from position to limit is written
     * @param timeOut the socket timeOut
     * @throws IOException
     */
    public void sendData(ByteBuffer sendData, int timeOut) throws IOException {
        try {
            setSocketTimeOut(timeOut);

            while (sendData.hasRemaining()) {
                // A negative count from the channel ends the loop with an IOException. Any other
                // count loops again until position reaches limit.
                if (m_ByteChannel.write(sendData) < 0) {
                    throw new IOException("Write timeout");
                }
            }
        } catch (IOException ioe) {
            // The connection is dropped before the exception is rethrown, so a partial write never
            // leaves a half-used stream behind.
            disconnect();
            throw ioe;
        }
    }

    /**
     * Reads until the buffer has no bytes remaining.
     *
     * @param recvData the limit must be set to the number of bytes to read
     * @param timeOut the socket timeOut
     * @throws IOException
     */
    public void recvData(ByteBuffer recvData, int timeOut) throws IOException {
        try {
            setSocketTimeOut(timeOut);

            while (recvData.hasRemaining()) {
                // For example, with position 0 and limit 12, a read of 8 bytes followed by a read
                // of 4 bytes ends the loop. A negative count aborts it.
                if (m_ByteChannel.read(recvData) < 0) {
                    throw new IOException("Read timeout");
                }
            }
        } catch (IOException ioe) {
            disconnect();
            throw ioe;
        }
    }

    private void setSocketTimeOut(int timeOut) throws SocketException {
        // only set the timeout when it changed
        if (m_Socket.getSoTimeout() != timeOut) {
            m_Socket.setSoTimeout(timeOut);
        }
    }

}
