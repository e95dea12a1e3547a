package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseReadWriteModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Passes a write address with its send buffer and a read address with its receive buffer to the
 * connection in one call.
 */
public class ReadWriteModbusExecutable extends BaseReadWriteModbusExecutable {

	private static final Logger LOG = Logger.getLogger(ReadWriteModbusExecutable.class.getName());
	/**
	 * Kept so that executeModbus uses this service rather than the one passed to it.
	 */
	private final IModbusConnService m_ModbusService;
	private final int m_ReadAddress;
	private final int m_WriteAddress;
	private final ByteBuffer m_SendBuffer;
	private final ByteBuffer m_RecvBuffer;
	private final int m_ExtraTimeout;

	/**
	 * Creates a new instance of this executable class.
	 * 
	 * @param modbusservice
	 *            the current modbus connection service, must not be null
	 * @param writeAddress
	 *            the given write address
	 * @param sendBuffer
	 *            the sender buffer, must not be null
	 * @param readAddress
	 *            the given read address
	 * @param recvBuffer
	 *            the receiption buffer, must not be null
	 * @param extraTimeout
	 *            an extra timeout
	 * @param executeLock
	 *            the lock used during execution
	 * @param maxretry
	 *            the number of max retries in case of connection exception
	 */
	public ReadWriteModbusExecutable(IModbusConnService modbusservice, int writeAddress, ByteBuffer sendBuffer, int readAddress, ByteBuffer recvBuffer, int extraTimeout,
			Lock executeLock, Integer maxretry) {
		super(modbusservice, sendBuffer, recvBuffer, executeLock, maxretry);
		m_ModbusService = modbusservice;
		m_ReadAddress = readAddress;
		m_WriteAddress = writeAddress;
		m_SendBuffer = sendBuffer;
		m_RecvBuffer = recvBuffer;
		m_ExtraTimeout = extraTimeout;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		// Both buffers belong to the base class as well; their positions are restored before
		// either is handed to the connection.
		restoreBufferPosition();
		// The modbusservice argument is ignored here; connection and device both come from the
		// service given to the constructor.
		IModbus modcon = m_ModbusService.getModbusConnection();
		// Both addresses are cast to short and wrap above 65535, e.g. 65536 becomes 0. The extra
		// timeout is passed unchanged.
		modcon.readwriteRegister(m_ModbusService.getDevice(), (short) m_ReadAddress, m_RecvBuffer, (short) m_WriteAddress, m_SendBuffer, m_ExtraTimeout);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	public String toString() {
		return "ReadWriteModbusExecutable{" + "m_ReadAddress=" + m_ReadAddress + ", m_WriteAddress=" + m_WriteAddress + ", m_ExtraTimeout=" + m_ExtraTimeout + '}';
	}

}
