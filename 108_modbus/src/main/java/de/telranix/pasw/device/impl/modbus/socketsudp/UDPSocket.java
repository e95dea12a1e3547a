/*
 * Manages one DatagramSocket created by the helper for the address cached in BaseSocket. An
 * optional listener is told when the socket opens and closes, and it is called before each send
 * and each receive. Opens and closes are also counted through ModbusStatistic. As in the TCP
 * socket, any IOException during a transfer disconnects before it is rethrown, and
 * makeSureConnected recreates the socket on the next use.
 */
package de.telranix.pasw.device.impl.modbus.socketsudp;

import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.modbus.sockets.BaseSocket;
import de.telranix.pasw.device.impl.modbus.sockets.ISocketListener;
import de.telranix.pasw.device.impl.modbus.statistic.ModbusStatistic;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Optional;

public class UDPSocket extends BaseSocket {
    
    private static final String LOGNAME_SOCKETS_OPENED = "UDPSockets_Opened"; // NOI18N
    private static final String LOGNAME_SOCKETS_CLOSED = "UDPSockets_Closed"; // NOI18N

    private DatagramSocket m_Socket = null;
    private boolean m_IsConnected = false;

    /**
     * The no-argument constructor sets this to empty, so every listener call becomes a no-op.
     */
    private final Optional<ISocketListener> m_SocketListener;

    public UDPSocket() {
        this(Optional.empty());
    }

    public UDPSocket(Optional<ISocketListener> socketLstnr) {
        m_SocketListener = socketLstnr;
    }

    public void connect(IConnectHelperTCP connHelper) throws IOException {
        if (m_IsConnected == false) {
            if (m_Socket != null) {
                disconnect();
            }

            InetSocketAddress inetAddress = getInetSocketAddress(connHelper);
            m_Socket = connHelper.connectUDP(inetAddress);

            // Order matters here: the listener hook, the open counter and the connected flag all
            // run only after connectUDP returned. A throwing connectUDP therefore leaves none of
            // them changed.
            m_SocketListener.ifPresent(ISocketListener::onOpenSocket); //notice model about the openning socket;;
            
            ModbusStatistic.logCountEvent(LOGNAME_SOCKETS_OPENED);

            m_IsConnected = true;
        }
    }

    /**
     * No checked exception is declared, since DatagramSocket disconnect and close do not throw
     * one. The close hook and counter run only after the socket has been closed.
     */
    public void disconnect() {
        if (m_Socket != null) {
            try {
                m_Socket.disconnect();
                m_Socket.close();
                m_SocketListener.ifPresent(ISocketListener::onCloseSocket); //notice model about the closeingsocket;;
                
                ModbusStatistic.logCountEvent(LOGNAME_SOCKETS_CLOSED);
            } finally {
                // The field is cleared even if the listener throws, so the next connect does not
                // reuse a closed socket.
                m_Socket = null;
            }
        }

        m_IsConnected = false;
    }

    public void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
        if (m_Socket == null || !m_Socket.isConnected()) {
            disconnect();
            this.connect(connHelper);
        }
    }

    /**
     * @param sendData the Datagram buffer to send
     * @param dataLength number of bytes of sendData to send
     * @param timeOut the socket timeOut
     * @throws IOException
     */
    public void sendData(byte[] sendData, int dataLength, int timeOut) throws IOException {
        try {

            // The hook sits inside the try, so an IOException it throws also disconnects the
            // socket.
            if (m_SocketListener.isPresent()) {
                m_SocketListener.get().onSendRequest();
            }

            setSocketTimeOut(timeOut);

            // The packet carries no address, so send goes to the address the socket is connected
            // to. Only the first dataLength bytes are sent: with a 256-byte buffer and dataLength
            // 12, one 12-byte datagram goes out.
            DatagramPacket packet = new DatagramPacket(sendData, dataLength);
            m_Socket.send(packet);
        } catch (IOException ioe) {
            disconnect();
            throw ioe;
        }
    }

    /**
     * @param recvData Datagram buffer
     * @param timeOut the socket timeOut
     * @throws IOException
     */
    public void recvData(byte[] recvData, int timeOut) throws IOException {
        try {

            if (m_SocketListener.isPresent()) {
                m_SocketListener.get().onReceiveResponse();
            }

            setSocketTimeOut(timeOut);

            // The whole array is offered to receive. When the timeout expires, receive throws
            // SocketTimeoutException, an IOException, which disconnects the socket.
            DatagramPacket packet = new DatagramPacket(recvData, recvData.length);
            m_Socket.receive(packet);

        } catch (IOException ioe) {
            disconnect();
            throw ioe;
        }
    }

    /**
     * The current timeout is compared first so the socket option is set only when it changes.
     */
    private void setSocketTimeOut(int timeOut) throws SocketException {
        // only set the timeout when it changed
        if (m_Socket.getSoTimeout() != timeOut) {
            m_Socket.setSoTimeout(timeOut);
        }
    }

}
