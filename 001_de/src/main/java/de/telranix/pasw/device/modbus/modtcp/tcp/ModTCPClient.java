/*
 * Modbus TCP client over a plain socket, shared by all callers with the same id string through a
 * static reference-counted registry. getModbusTCP returns the registered client or creates and
 * connects a new one. Each successful call needs one matching close, and the last close
 * disconnects the client and unregisters it. Sends and receives run under the instance lock with
 * the configured timeout plus the extra timeout, and any I/O error drops the socket so that
 * makeSureConnected reconnects later. Where both locks are needed, the registry lock is taken
 * before the instance lock.
 */
package de.telranix.pasw.device.modbus.modtcp.tcp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.ethernet.RWSocketByteChannel;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.modbus.modbusethernet.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.modbus.modtcp.AbstractModTCPClient;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModTCPClient extends AbstractModTCPClient {

	private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
	/**
	 * Its own monitor guards the map and every client's m_RefCounter.
	 */
	private static final Map<String, ModTCPClient> MODBUS_TCPS = new HashMap<>();

	private int m_RefCounter;

	private int m_ExtraTimeOut;
	private Socket m_Socket;
	private RWSocketByteChannel m_ByteChannel;

	protected ModTCPClient(final String idString) {
		super(idString);

		m_RefCounter = 0;
		m_ExtraTimeOut = 0;
		m_Socket = null;
		m_ByteChannel = null;
	}

	public static ModTCPClient getModbusTCP(final IConnectHelperTCP connTypeProv) throws IOException {
		ModTCPClient result;
		synchronized (MODBUS_TCPS) {
			final String idstring = connTypeProv.getIDString();

			final ModTCPClient resultTemp = MODBUS_TCPS.get(idstring);
			// createClient runs inside the registry lock, so two callers with the same id cannot
			// both create a client. If connecting fails, nothing is stored and the exception
			// propagates before the counter is raised.
			result = resultTemp == null
					? createClient(idstring, connTypeProv)
					: resultTemp;
			result.m_RefCounter++;
		}
		return result;
	}

	private static ModTCPClient createClient(final String idstring, final IConnectHelperTCP connTypeProv) throws IOException {
		try {
			final ModTCPClient result = new ModTCPClient(idstring);
			result.connect(connTypeProv);
			// Registered only after connect succeeds.
			MODBUS_TCPS.put(idstring, result);
			return result;
		} catch (final IOException ioe) {
			if (COMM_LOG.isLoggable(Level.SEVERE)) {
				final CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, ioe.getMessage(), null);
				COMM_LOG.log(Level.SEVERE, commLogMsg.toString(), ioe);
			}
			throw ioe;
		}
	}

	@Override
	protected void connect(final IConnectHelperTCP connTypeProv) throws IOException {
		synchronized (this) {
			// A previous socket is closed before the new one replaces it.
			if (this.m_Socket != null) {
				disconnect();
			}

			this.m_Socket = connTypeProv.connect(getInetSocketAddress(connTypeProv));
			this.m_ByteChannel = new RWSocketByteChannel(m_Socket);
		}
	}

	@Override
	protected void setExtraTimeOut(final int extraTimeOut) throws IOException {
		synchronized (this) {
			m_ExtraTimeOut = extraTimeOut;
		}
	}

	@Override
	protected void initConnection(final IDevice device) throws IOException {
		/* ModTCPClient initialize of connection is not needed */
	}

	@Override
	public void close() throws IOException {
		synchronized (MODBUS_TCPS) {
			m_RefCounter--;
			// Only the close that brings the count to zero tears down the socket.
			if (m_RefCounter == 0) {
				disconnect();
				MODBUS_TCPS.remove(getIdString());
			}
		}
	}

	private void disconnect() throws IOException {
		synchronized (this) {
			if (m_Socket != null) {
				// Close errors are dropped and the fields are nulled regardless, so a later
				// connect starts from an empty state.
				try {
					m_Socket.close();
				} catch (final IOException ex) {
					// exception is ignored
				} finally {
					m_Socket = null;
					m_ByteChannel = null;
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
	protected void sendRequest(final IDevice device, final ByteBuffer sendBuf) throws IOException {
		synchronized (this) {
			final IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
			try {
				// The timeout is set again on each request, so a changed extra timeout takes
				// effect with the next send or receive.
				m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);
				sendBuf.position(0);
				while (sendBuf.hasRemaining()) {
					if (m_ByteChannel.write(sendBuf) < 0) {
						throw new IOException("Write timeout");
					}
				}
			} catch (final IOException ioe) {
				// Dropping the socket on failure makes the next makeSureConnected open a fresh
				// one.
				disconnect();
				throw ioe;
			}
		}
	}

	@Override
	protected void recvResponse(final IDevice device, final ByteBuffer recvbuffer) throws IOException {
		synchronized (this) {
			final IConnectionTypeModbusBaseTCP conType = ensureConnection(device);
			try {
				m_Socket.setSoTimeout(conType.getTimeout() + m_ExtraTimeOut);

				// read the MOD TCP header
				recvbuffer.limit(getSizeMODTCPHeader());
				// The buffer must start at position 0 with room for the header and the payload.
				// After this read the position is 6 and the header is complete.
				recvData(recvbuffer);

				// get the length of the protocol
				final int length = recvbuffer.getShort(4) & 0xFFFF;
				checkResponseHeader(device, length);

				recvbuffer.limit(getSizeMODTCPHeader() + length);
				recvData(recvbuffer);
			} catch (final IOException iOException) {
				disconnect();
				throw iOException;
			}
		}
	}

	private void recvData(final ByteBuffer recvBuf) throws IOException {
		while (recvBuf.hasRemaining()) {
			// Loops until the limit is reached; a negative count ends the read with an
			// IOException.
			if (m_ByteChannel.read(recvBuf) < 0) {
				throw new IOException("Read timeout");
			}
		}
	}
}
