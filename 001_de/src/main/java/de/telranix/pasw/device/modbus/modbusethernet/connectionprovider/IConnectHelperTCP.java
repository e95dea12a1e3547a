/*
 * Contract for helpers that name an endpoint, resolve its address and open TCP or UDP sockets to
 * it.
 */
package de.telranix.pasw.device.modbus.modbusethernet.connectionprovider;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public interface IConnectHelperTCP {
    String getIDString();
    InetSocketAddress createInetSocketAddress();
    Socket connect(InetSocketAddress inetAddress) throws IOException;
    DatagramSocket connectUDP(InetSocketAddress inetAddress) throws SocketException;
}
