package de.telranix.pasw.device.core.modbus.connectionprovider;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Interface to connect to tcp/udp server.
 * 
 */
public interface IConnectHelperTCP {

    String getIDString();

    /**
     * Produces an InetSocketAddress, the argument type that both connect and connectUDP expect.
     */
    InetSocketAddress createInetSocketAddress();

    /**
     * Setup a TCP socket connection.
     *
     * @return TCP socket connection object.
     */
    Socket connect(InetSocketAddress inetaddr) throws IOException;

    /**
     * UDP Datagram socket for udp ethernet access.
     *
     * @return UDP datagram socket object.
     */
    DatagramSocket connectUDP(InetSocketAddress inetaddr) throws SocketException;
}
