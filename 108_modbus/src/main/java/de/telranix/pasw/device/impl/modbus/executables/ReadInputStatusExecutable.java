package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Reads a number of input status points, starting at one address, into the receive buffer given at
 * construction.
 */
public class ReadInputStatusExecutable extends BaseReadModbusExecutable {

	private static final Logger LOG = Logger.getLogger(ReadInputStatusExecutable.class.getName());
	private final int m_Address;
	private final int m_NrDataPoint;
	private final ByteBuffer m_RecvBuffer;

	/**
	 * Creates a new instance of this executable class.
	 * 
	 * @param modbusservice
	 *            the current modbus connection service, must not be null
	 * @param address
	 *            the register address
	 * @param nrdatapoint
	 *            the number of datapoints
	 * @param recvBuffer
	 *            the receiption buffer, must not be null
	 * @param executeLock
	 *            the lock used during execution
	 * @param maxretry
	 *            the number of max retries in case of connection exception
	 */
	public ReadInputStatusExecutable(IModbusConnService modbusservice, int address, int nrdatapoint, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
		super(modbusservice, recvBuffer, executeLock, maxretry);
		m_Address = address;
		m_NrDataPoint = nrdatapoint;
		m_RecvBuffer = recvBuffer;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		// Runs first on each attempt so the read starts from the restored buffer position rather
		// than a position left by an earlier attempt.
		restoreBufferPosition();
		IModbus modcon = modbusservice.getModbusConnection();
		// Both values are cut to 16 bits: a count of 40000 goes out as (short) -25536, and an
		// address of 70000 as 4464.
		modcon.readInputStatus(modbusservice.getDevice(), (short) m_Address, (short) m_NrDataPoint, m_RecvBuffer);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	public String toString() {
		return "ReadInputStatusExecutable{" + "m_Address=" + m_Address + ", m_NrDataPoint=" + m_NrDataPoint + '}';
	}

}
