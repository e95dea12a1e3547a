/*
 * Standard connect helper for one Modbus TCP connection type. Its id string is the "host:port"
 * line id. Addresses are built from the configured host name and port. TCP sockets use the
 * configured timeout both for connecting and for reads, with Nagle turned off so small requests go
 * out at once. UDP sockets are bound to the peer and get the same read timeout.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.connectionprovider;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;

import java.io.IOException;
import java.net.ConnectException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class ConnectHelperEthernet implements IConnectHelperTCP {
    
    private final IConnectionTypeModbusBaseTCP m_ConnType;

    /**
     * Constructor
     *
     */
    public ConnectHelperEthernet(IConnectionTypeModbusBaseTCP connType) {
        m_ConnType = connType;
    }

    @Override
    public String getIDString() {
        return LineIdProvider.getLineIdString(m_ConnType);
    }

    @Override
    public InetSocketAddress createInetSocketAddress() {
        return new InetSocketAddress(m_ConnType.getHostName(), m_ConnType.getPortNumber());
    }

    @Override
    public Socket connect(InetSocketAddress inetAddress) throws IOException {
        try {
            Socket socket = new Socket();
            // Socket.connect takes the timeout in milliseconds, and 0 means waiting without limit.
            socket.connect(inetAddress, m_ConnType.getTimeout());
            socket.setTcpNoDelay(true); //deactivate NAGLE
            socket.setSoTimeout(m_ConnType.getTimeout());
            return socket;
        } catch (ConnectException e) {
            // Only ConnectException is wrapped; other IOExceptions, such as a connect timeout,
            // reach the caller unchanged.
            throw new IOException("Connect failed", e);
        }
    }

    @Override
    public DatagramSocket connectUDP(InetSocketAddress inetAddress) throws SocketException {
        DatagramSocket socket = new DatagramSocket();
        // Connecting a DatagramSocket sends nothing; it only fixes the peer, so packets from other
        // addresses are not received.
        socket.connect(inetAddress);
        socket.setSoTimeout(m_ConnType.getTimeout());
        return socket;
    }
}
