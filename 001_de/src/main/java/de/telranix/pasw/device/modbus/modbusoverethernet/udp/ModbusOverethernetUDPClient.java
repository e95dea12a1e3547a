/*
 * Sends CRC-framed Modbus requests as single UDP datagrams and keeps one shared, reference-counted
 * datagram socket per connection ID. getModbusUDP and close keep the registry and the counter as
 * the TCP client does, and the last close disconnects and unregisters. Each receive takes exactly
 * one datagram and reads a 6-byte header whose bytes 4 and 5 give the length of what follows. It
 * then copies the header plus that many bytes into the caller's buffer. Any I/O error closes the
 * socket so the next makeSureConnected reconnects.
 */
package de.telranix.pasw.device.modbus.modbusoverethernet.udp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.modbus.modbusoverethernet.AbstractModbusoverethernetClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class ModbusOverethernetUDPClient extends AbstractModbusoverethernetClient {
	private final static Map<String, ModbusOverethernetUDPClient> MODBUS_UDPS = new HashMap<String, ModbusOverethernetUDPClient>();
	private int m_ExtraTimeOut = 0;
	private DatagramSocket m_Socket = null;
	private int m_RefCounter;

	protected ModbusOverethernetUDPClient(String id) throws IOException {
		super(id);
	}

	public static ModbusOverethernetUDPClient getModbusUDP(IConnectHelperTCP connTypeProv) throws IOException {
		synchronized (MODBUS_UDPS) {
			String idstring = connTypeProv.getIDString();
			ModbusOverethernetUDPClient resultTemp = MODBUS_UDPS.get(idstring);
			ModbusOverethernetUDPClient result = (resultTemp == null) ? createClient(idstring, connTypeProv) : resultTemp;
			result.m_RefCounter++;
			return result;
		}
	}

	/**
	 * Unlike the TCP client, a failed connect is not logged here, but the client is still
	 * registered only after connect succeeds.
	 */
	private static ModbusOverethernetUDPClient createClient(String idstring, IConnectHelperTCP connTypeProv) throws IOException {
		ModbusOverethernetUDPClient result = new ModbusOverethernetUDPClient(idstring);
		result.connect(connTypeProv);
		MODBUS_UDPS.put(idstring, result);
		return result;
	}

	@Override
	protected void connect(IConnectHelperTCP connHelper) throws IOException {
		synchronized (this) {
			// Only a connected socket is closed before it is replaced; an unconnected one is
			// simply overwritten.
			if (m_Socket != null && m_Socket.isConnected()) {
				disconnect();
			}
			m_Socket = connHelper.connectUDP(getInetSocketAddress(connHelper));
		}
	}

	@Override
	protected void setExtraTimeOut(int extratimeout) throws IOException {
		synchronized (this) {
			m_ExtraTimeOut = extratimeout;
		}
	}

	@Override
	protected void initConnection(IDevice device) throws IOException {
	}

	@Override
	public void close() throws IOException {
		synchronized (MODBUS_UDPS) {
			m_RefCounter--;
			if (m_RefCounter == 0) {
				disconnect();
				MODBUS_UDPS.remove(getIdString());
			}
		}
	}

	private void disconnect() throws IOException {
		synchronized (this) {
			if (m_Socket != null) {
				try {
					m_Socket.close();
				}
				finally {
					m_Socket = null;
				}
			}
		}
	}

	@Override
	protected void makeSureConnected(IConnectHelperTCP connHelper) throws IOException {
		synchronized (this) {
			if (m_Socket == null || !m_Socket.isConnected()) {
				disconnect();
				connect(connHelper);
			}
		}
	}

	@Override
	protected void sendRequest(IDevice device, ByteBuffer senddata) throws IOException {
		synchronized (this) {
			IConnectionTypeModbusBaseTCP connectiontype = ensureConnection(device);
			try {
				m_Socket.setSoTimeout(connectiontype.getTimeout() + m_ExtraTimeOut);
				senddata.position(0);
				// Sends bytes 0 to limit of the backing array as one datagram, so the buffer must
				// be array-backed with the frame starting at array index 0.
				DatagramPacket packet = new DatagramPacket(senddata.array(), senddata.limit());
				m_Socket.send(packet);
			}
			catch (IOException ioe) {
				disconnect();
				throw ioe;
			}
		}
	}

	@Override
	protected void recvResponse(IDevice device, ByteBuffer recvbuffer) throws IOException {
		synchronized (this) {
			IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
			// Holds one datagram of up to 260 bytes (a full Modbus TCP frame); the socket cuts off anything longer.
			byte[] recvBuf = new byte[260];
			try {
				m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);
				DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
				m_Socket.receive(packet);
				// length field from bytes 4 and 5 of the 6-byte header
				short length = (short) (((recvBuf[4] & 0xFF) << 8) + (recvBuf[5] & 0xFF));
				// For example, bytes 0x00 0x06 give length 6, so a 12-byte frame is accepted only
				// if both buffers hold at least 12 bytes; datagram bytes beyond it are dropped.
				if (length <= 0 || 6 + length > recvBuf.length || 6 + length > recvbuffer.capacity()) {
					throw new IOException("Invalid Mod/TCP-Header");
				}
				// This limit overrides any limit set earlier, and after the copy the position sits
				// at 6 + length.
				recvbuffer.limit(6 + length);
				recvbuffer.position(0);
				recvbuffer.put(recvBuf, 0, 6 + length);
			}
			catch (IOException ioe) {
				disconnect();
				throw ioe;
			}
		}
	}
}
