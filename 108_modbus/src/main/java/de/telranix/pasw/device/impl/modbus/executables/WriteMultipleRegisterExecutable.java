package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseWriteModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Writes the contents of the send buffer to consecutive registers starting at one address, with an
 * extra timeout for the call.
 */
public class WriteMultipleRegisterExecutable extends BaseWriteModbusExecutable {

	private static final Logger LOG = Logger.getLogger(WriteMultipleRegisterExecutable.class.getName());
	private final int m_Address;
	private final int m_ExtraTimeout;
	private final ByteBuffer m_SendBuffer;

	/**
	 * Creates a new instance of this executable class.
	 * 
	 * @param modbusService
	 *            the current modbus connection service, must not be null
	 * @param address
	 *            the register address
	 * @param sendBuffer
	 *            the buffer to be sent to the device, must not be null
	 * @param extraTimeout
	 *            an extra timeout
	 * @param executeLock
	 *            the lock used during execution
	 * @param maxretry
	 *            the number of max retries in case of connection exception
	 */
	public WriteMultipleRegisterExecutable(IModbusConnService modbusService, int address, ByteBuffer sendBuffer, int extraTimeout, Lock executeLock, Integer maxretry) {
		super(modbusService, sendBuffer, executeLock, maxretry);
		m_Address = address;
		m_ExtraTimeout = extraTimeout;
		m_SendBuffer = sendBuffer;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		// Restores the send buffer position first so a retried attempt sends from the same
		// position rather than from where a failed attempt stopped.
		restoreBufferPosition();
		IModbus modcon = modbusservice.getModbusConnection();
		// The address cast keeps the low 16 bits, so 70000 goes out as 4464. The extra timeout is
		// passed unchanged.
		modcon.presetMultipleRegister(modbusservice.getDevice(), (short) m_Address, m_SendBuffer, m_ExtraTimeout);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	public String toString() {
		return "WriteMultipleRegisterExecutable{" + "m_Address=" + m_Address + ", m_ExtraTimeout=" + m_ExtraTimeout + '}';
	}

}
