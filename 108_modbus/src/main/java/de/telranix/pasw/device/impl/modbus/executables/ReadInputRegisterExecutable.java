package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Reads input registers at one address into the receive buffer. As with holding registers, no
 * count is passed, only address and buffer.
 */
public class ReadInputRegisterExecutable extends BaseReadModbusExecutable {

	private static final Logger LOG = Logger.getLogger(ReadInputRegisterExecutable.class.getName());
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
	public ReadInputRegisterExecutable(IModbusConnService modbusservice, int address, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
		super(modbusservice, recvBuffer, executeLock, maxretry);

		m_Address = address;
		m_RecvBuffer = recvBuffer;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		// Must come before the read so a retried attempt does not continue from the position an
		// earlier attempt stopped at.
		restoreBufferPosition();
		IModbus modcon = modbusservice.getModbusConnection();
		// Addresses above 65535 wrap through the short cast, e.g. 65537 becomes 1.
		modcon.readInputRegisters(modbusservice.getDevice(), (short) m_Address, m_RecvBuffer);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	public String toString() {
		return "ReadInputRegisterExecutable{" + "m_Address=" + m_Address + '}';
	}

}
