package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An executor accessing the modbus device for writing the data to the 
 * modbus.
 */
public abstract class BaseWriteModbusExecutor implements Callable<Void> {

	/** Constant defining the name of the communication logger. */
	private static final Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");

	private final BaseModbusService m_ModbusService;

	/** Address in the modbus for writing. */
	private final int m_Address;

	/** Byte buffer with the data to be send. */
	private final ByteBuffer m_SendBuffer;

	/** Number of extra cycles passed to the write operation. */
	private final int m_ExtraWait;

	/** The maximum number of write retries. */
	private final Integer m_MaxRetry;

	/**
	 * Lock that is used for accessing the internal modbus connection.
	 */
	private final Lock m_ExecuteLock;

	/**
	 * Constructs a new BaseWriteModbusExecutor.
	 *
	 * @param modbusService the base modbus service
	 * @param address the address for writing in the modbus
	 * @param sendBuffer the send buffer containing the data to be send
	 * @param extraWait number of extra cycles passed to the write operation
	 * @param executeLock the implementation specific execute lock to ensure thread safety 
	 * @param maxRetry maximum number of retries when sending the data through the modbus
	 */
	public BaseWriteModbusExecutor(
									BaseModbusService modbusService,
									int address,
									ByteBuffer sendBuffer,
									int extraWait,
									Lock executeLock,
									Integer maxRetry) {
		m_ModbusService = modbusService;
		m_Address = address;
		m_ExtraWait = extraWait;
		m_SendBuffer = sendBuffer;
		m_ExecuteLock = executeLock;
		m_MaxRetry = maxRetry;
	}

	/**
	 * Writes the data from {@link #m_SendBuffer} to the modbus slave.
	 *
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Void call() throws IOException {
		// Same lock that the service holds while submitting, so a write never overlaps another
		// caller's connection setup.
		m_ExecuteLock.lock();
		try {
			int retry = 0;
			while (true) {
				try {
					writemodbus(m_ModbusService, m_SendBuffer, m_Address, m_ExtraWait);
					break;
				}
				catch (java.io.IOException io) {
					retry += 1;
					// A retry resends from index 0, even if the buffer started at a later
					// position. rewind leaves the limit unchanged.
					if (m_SendBuffer.position() != 0) {
						m_SendBuffer.rewind();
					}
					// Clears this thread's interrupt flag so the next attempt does not start
					// interrupted.
					Thread.interrupted();
					if (m_ModbusService.isValid() == false) {
						throw io;
					}
					// A null maxRetry falls back to the service's count. With a count of 2 there
					// are two attempts: the first failure is logged and the second is rethrown.
					if (m_MaxRetry != null) {
						if (retry >= m_MaxRetry) {
							throw io;
						}
					}
					else if (retry >= m_ModbusService.getMaxRetryCount()) {
						throw io;
					}
					COMM_LOG.warn(new CommunicationLogMessage(m_ModbusService.getDevice(), "Write retry " + retry, null), io);
				}
			}
		}
		finally {
			m_ExecuteLock.unlock();
		}
		// Void task; the only outcome that matters is normal completion or the thrown exception.
		return null;

	}

	/**
	 * Writes data from 'sendBuffer' to slave.
	 * 
	 * @param service
	 * @param sendBuffer
	 * @param address
	 * @param cycles
	 * @throws IOException
	 */

	protected abstract void writemodbus(BaseModbusService service, final ByteBuffer sendBuffer, int address, int cycles) throws IOException;

}
