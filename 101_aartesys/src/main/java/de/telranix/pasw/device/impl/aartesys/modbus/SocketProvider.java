/*
 * Adapts one aartesys connection type to the Modbus TCP connect helper: its ID is the shared line
 * ID, and connect opens a socket through the gateway instead of to a direct address.
 */
package de.telranix.pasw.device.impl.aartesys.modbus;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.aartesys.impl.AartesysSocketCreator;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class SocketProvider implements IConnectHelperTCP {

	private final IConnectionTypeModbusAartesys m_ConnType;

	public SocketProvider(IConnectionTypeModbusAartesys connType) {
		m_ConnType = connType;
	}

	@Override
	public String getIDString() {
		return LineIdProvider.getLineIdString(m_ConnType);
	}

	/**
	 * Returns null because there is no direct address; connect does not use its argument.
	 */
	@Override
	public InetSocketAddress createInetSocketAddress() {
		return null;
	}

	/**
	 * create a socket connection via the gateway
     * 
	 * @param inetAddress
	 *            ignored here
	 * @return client socket
	 * @throws IOException
	 *             if connection failed
	 */
	@Override
	public Socket connect(InetSocketAddress inetAddress) throws IOException {
			// A new creator is built on each call, so host, port and gateway data are read fresh
			// every connect; the connection type itself serves as the parameter provider.
			return new AartesysSocketCreator(m_ConnType, m_ConnType.getHostName(), m_ConnType.getPortNumber()).createSocket();
	}

	/**
	 * Always throws UnsupportedOperationException, never the declared SocketException.
	 */
	@Override
	public DatagramSocket connectUDP(InetSocketAddress inetAddress) throws SocketException {
		// UDP not supported
		throw new UnsupportedOperationException("UDP-Mode not supported");
	}
	
}
