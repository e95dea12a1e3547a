/*
 * Adds the six-byte Modbus TCP header to outgoing frames and checks it on responses, on top of the
 * Ethernet client base. Each prepared request takes a new transaction id. checkResponseFrame
 * compares a response's id with the last id issued, so a send and the check of its response must
 * not be interleaved with another request on the same client. Finishing the send buffer and
 * checking response data do nothing for this protocol.
 */
package de.telranix.pasw.device.modbus.modtcp;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.exceptions.ModbusException;
import de.telranix.pasw.device.modbus.logging.EModbusError;
import de.telranix.pasw.device.modbus.logging.ModbusLogMsg;
import de.telranix.pasw.device.modbus.modbusethernet.clients.AbstractModbusEthernetBaseClient;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractModTCPClient extends AbstractModbusEthernetBaseClient {

	/** size MOD TCP header */
	private static final int SIZEMODTCPHEADER = 6;

	/**
	 * Guarded by the instance monitor; 0 is never handed out.
	 */
	private short m_TransActID;

	public AbstractModTCPClient(final String idString) {
		super(idString);

		this.m_TransActID = 1;
	}

	private short getTransActID() {
		synchronized (this) {
			return this.m_TransActID;
		}
	}

	/**
	 * The short wraps from 32767 to -32768 and later from -1 to 0, which is then raised to 1, so
	 * negative ids are issued too.
	 */
	private short getNextTransActID() {
		synchronized (this) {
			this.m_TransActID++;
			if (this.m_TransActID == 0) {
				// TransActID 0 is skipped
				this.m_TransActID = 1;
			}
			return this.m_TransActID;
		}
	}

	@Override
	protected void prepareSendBuffer(final ByteBuffer sendBuffer, final int protocolSize) {
		final short transActID = getNextTransActID();

		// The header is written from position 0, and the position is left at 6, right after it.
		sendBuffer.clear();
		// write big endian 16bit value transaction id
		sendBuffer.putShort(transActID);
		// write big endian 16bit value MOD TCP protocol identifier ( 0x0000)
		sendBuffer.putShort((short) 0);
		// write big endian 16bit value MOD TCP length (protocol only single byte length)
		sendBuffer.put((byte) 0);
		// The high length byte is always zero and only the low eight bits of protocolSize are
		// written; for example, a size of 6 gives the bytes 00 06.
		sendBuffer.put((byte) (protocolSize & 0xFF));
	}

	@Override
	protected void finishSendBuffer(final ByteBuffer sendBuffer) {
		/* MOD TCP does not need finishing send buffer */
	}

	@Override
	protected void prepareRecvBuffer(final ByteBuffer recvBuffer, final int expectedResponseProtSize) {
		recvBuffer.clear();
		// Limits the read to the header plus the expected payload; for example, 6 + 5 = 11 bytes.
		recvBuffer.limit(SIZEMODTCPHEADER + expectedResponseProtSize);
	}

	@Override
	protected void checkResponseFrame(final IDevice device, final ByteBuffer recvBuffer) throws IOException {
		// Both sides are signed shorts widened to int, so ids above 32767 still compare equal.
		final int recvTransactID = recvBuffer.getShort(0);
		if (recvTransactID != getTransActID()) {
			final String logMessage = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODTCP_TRANSACTID), getUnitIDString(device));
			final String message = Bundle.ModTCP_WrongTransActIDReturned();
			throw new ModbusException(message, logMessage);
		}
	}

	@Override
	protected int getStartIndexResponseProtocol() {
		return SIZEMODTCPHEADER;
	}

	@Override
	protected void checkResponseModbusData(final IDevice device, final ByteBuffer recvBuffer) throws IOException {
		/* MOD TCP does not need check response data */
	}

	protected int getSizeMODTCPHeader() {
		return SIZEMODTCPHEADER;
	}

	protected void checkResponseHeader(final IDevice device, final int length) throws IOException {
		// Only a zero length is rejected here.
		if (length == 0) {
			final String logMsg = String.format("%s [%s]", ModbusLogMsg.getLogMessage(EModbusError.ERR_MODTCP_HEADERLENGTHZERO), getUnitIDString(device));
			final String msg = Bundle.ModTCP_HeaderLengthZero();
			throw new ModbusException(msg, logMsg);
		}
	}
}
