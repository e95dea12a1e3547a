package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Reads holding registers at one address into the receive buffer. No count is passed; only the
 * address and the buffer reach the connection call.
 */
public class ReadHoldingRegisterExecutable extends BaseReadModbusExecutable {

	private static final Logger LOG = Logger.getLogger(ReadHoldingRegisterExecutable.class.getName());
	private final int m_Address;
	private final ByteBuffer m_RecvBuffer;

	/**
	 * Creates a new instance of this executable class.
	 * 
	 * @param modbusservice
	 *            the current modbus connection service, must not be null
	 * @param address
	 *            the register address
	 * @param recvBuffer
	 *            the receiption buffer, must not be null
	 * @param executeLock
	 *            the lock used during execution
	 * @param maxretry
	 *            the number of max retries in case of connection exception
	 */
	public ReadHoldingRegisterExecutable(IModbusConnService modbusservice, int address, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
		super(modbusservice, recvBuffer, executeLock, maxretry);
		m_Address = address;
		m_RecvBuffer = recvBuffer;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		// Restores the buffer position first, so every attempt, including a retry, hands the same
		// position to the read.
		restoreBufferPosition();
		IModbus modcon = modbusservice.getModbusConnection();
		// The cast keeps the low 16 bits of the address, so 65536 wraps to 0.
		modcon.readHoldingRegister(modbusservice.getDevice(), (short) m_Address, m_RecvBuffer);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	public String toString() {
		return "ReadHoldingRegisterExecutable{" + "m_Address=" + m_Address + '}';
	}

}
