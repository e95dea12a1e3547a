/*
 * Builds TCP and UDP sockets to the host and port given by an Ethernet connection type. The same
 * timeout value bounds both the TCP connect and later blocking reads on either socket kind.
 */
package de.telranix.pasw.device.modbus.modbusethernet.connectionprovider;

import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusEthernet;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class ConnectHelperEthernet implements IConnectHelperTCP {

    private final IConnectionTypeModbusEthernet m_ConnType;

    public ConnectHelperEthernet(IConnectionTypeModbusEthernet connType) {
        m_ConnType = connType;
    }

    @Override
    public String getIDString() {
        final String host = m_ConnType.getHostName();
        final int port = m_ConnType.getPortNumber();
        // For example host "plc" and port 502 give "plc:502".
        return String.format("%s:%s", host, port);
    }

    @Override
    public InetSocketAddress createInetSocketAddress() {
        // The InetSocketAddress constructor tries to resolve the host name at this point; if that
        // fails, the address is marked unresolved.
        return new InetSocketAddress(m_ConnType.getHostName(), m_ConnType.getPortNumber());
    }

    @Override
    public Socket connect(InetSocketAddress inetAddress) throws IOException {
        final Socket socket = new Socket();
        // A timeout of 0 means the connect waits without limit.
        socket.connect(inetAddress, m_ConnType.getTimeout());
        // Turns off Nagle's algorithm so that short request frames are sent at once.
        socket.setTcpNoDelay(true);
        // Read timeout, so a silent peer makes reads throw SocketTimeoutException.
        socket.setSoTimeout(m_ConnType.getTimeout());
        return socket;
    }

    @Override
    public DatagramSocket connectUDP(InetSocketAddress inetAddress) throws SocketException {
        final DatagramSocket socket = new DatagramSocket();
        // For UDP this does no handshake; it only limits sending and receiving to this peer.
        socket.connect(inetAddress);
        socket.setSoTimeout(m_ConnType.getTimeout());
        return socket;
    }
}
