package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseModbusExecutable;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Writes one short value to one register. It carries no buffer, so unlike the buffer-based
 * executables it has no restoreBufferPosition step.
 */
public class WriteSingleRegisterExecutable extends BaseModbusExecutable {

	private static final Logger LOG = Logger.getLogger(WriteSingleRegisterExecutable.class.getName());
	private final int m_Address;
	private final int m_ExtraTimeout;
	private final short m_Value;

	/**
	 * Creates a new instance of this executable class.
	 * 
	 * @param modbusService
	 *            the current modbus connection service, must not be null
	 * @param address
	 *            the register address
	 * @param value
	 *            the value to be written
	 * @param extraTimeout
	 *            an extra timeout
	 * @param executeLock
	 *            the lock used during execution
	 * @param maxretry
	 *            the number of max retries in case of connection exception
	 */
	public WriteSingleRegisterExecutable(IModbusConnService modbusService, int address, short value, int extraTimeout, Lock executeLock, Integer maxretry) {
		super(modbusService, executeLock, maxretry);
		m_Address = address;
		m_ExtraTimeout = extraTimeout;
		m_Value = value;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		IModbus modcon = modbusservice.getModbusConnection();
		// Only the address is cast. The value is already a short and is sent as given, together
		// with the unchanged extra timeout.
		modcon.presetSingleRegister(modbusservice.getDevice(), (short) m_Address, m_Value, m_ExtraTimeout);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	protected String getRetryLogMessage() {
		return "Write Single Register retry";
	}

	@Override
	public String toString() {
		// The written value is not included, only the address and the extra timeout.
		return "WriteSingleRegisterExecutable{" + "m_Address=" + m_Address + ", m_ExtraTimeout=" + m_ExtraTimeout + '}';
	}

}
