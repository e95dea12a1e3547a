package de.telranix.pasw.device.impl.modbus.executables;

import de.telranix.pasw.device.core.modbus.api.IModbus;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;
import de.telranix.pasw.device.impl.modbus.executables.base.BaseReadModbusExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.logging.Logger;

/**
 * Reads a number of coils, starting at one address, into the receive buffer given at construction.
 */
public class ReadCoilStatusExecutable extends BaseReadModbusExecutable {

	private static final Logger LOG = Logger.getLogger(ReadCoilStatusExecutable.class.getName());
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
	public ReadCoilStatusExecutable(IModbusConnService modbusservice, int address, int nrdatapoint, ByteBuffer recvBuffer, Lock executeLock, Integer maxretry) {
		super(modbusservice, recvBuffer, executeLock, maxretry);

		m_NrDataPoint = nrdatapoint;
		m_Address = address;
		m_RecvBuffer = recvBuffer;
	}

	@Override
	protected void executeModbus(IModbusConnService modbusservice) throws IOException {
		// Runs before the connection call so a repeated attempt starts from the restored buffer
		// position, not where an earlier attempt left it.
		restoreBufferPosition();
		IModbus modcon = modbusservice.getModbusConnection();
		// Both casts keep only the low 16 bits: address 65535 goes out as (short) -1, the same
		// bits 0xFFFF, and 70000 wraps to 4464.
		modcon.readCoilStatus(modbusservice.getDevice(), (short) m_Address, (short) m_NrDataPoint, m_RecvBuffer);
	}

	@Override
	protected Logger getLogger() {
		return LOG;
	}

	@Override
	public String toString() {
		return "ReadCoilStatusExecutable{" + "m_Address=" + m_Address + ", m_NrDataPoint=" + m_NrDataPoint + '}';
	}

}
