package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.log.CommunicationLogMessage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An executor accessing the modbus for reading from the 
 * modbus.<br/>
 */
public abstract class BaseReadModbusExecutor implements Callable<ByteBuffer> {

	/** Constant defining the name of the communication logger. */
	private static final Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");

	private final BaseModbusService m_ModbusService;

	/** Address in the modbus for reading. */
	private final int m_Address;

	/** Byte buffer where the read data is stored. */
	private final ByteBuffer m_RecvBuffer;

	/** The maximum number of retry reads. */
	private final Integer m_MaxRetry;

	/**
	 * Lock that is used for accessing the internal modbus connection.
	 */
	private final Lock m_ExecuteLock;

	/**
	 * Constructs a new BaseReadModbusExecutor.
	 *
	 * @param modbusService the base modbus service
	 * @param address the address for reading in the modbus
	 * @param recvBuffer the receive buffer for result of reading
	 * @param executeLock the implementation specific execute lock to ensure thread safety 
	 * @param maxRetry maximum number of retries when receiving the data from the modbus
	 */
	public BaseReadModbusExecutor(
									BaseModbusService modbusService,
									int address,
									ByteBuffer recvBuffer,
									Lock executeLock,
									Integer maxRetry) {
		m_ModbusService = modbusService;
		m_Address = address;
		m_RecvBuffer = recvBuffer;
		m_ExecuteLock = executeLock;
		m_MaxRetry = maxRetry;
	}

	/**
	 * Reads data from the modbus slave.
	 *
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public ByteBuffer call() throws IOException {
		// Same lock that the service holds while submitting, so a read never overlaps another
		// caller's connection setup.
		m_ExecuteLock.lock();
		try {
			int retry = 0;
			while (true) {
				try {
					// Each attempt reads into the same buffer.
					readmodbus(m_ModbusService, m_RecvBuffer, m_Address);
					break;
				}
				catch (java.io.IOException io) {
					// Clears this thread's interrupt flag so the next attempt does not start
					// interrupted.
					Thread.interrupted();
					retry += 1;
					// An invalid service fails at once, with no retry.
					if (m_ModbusService.isValid() == false) {
						throw io;
					}
					// An explicit maxRetry overrides the service's count and caps the total number
					// of attempts. With 3, failures 1 and 2 are logged and the third is rethrown;
					// with 0 or 1 there is only one attempt.
					if (m_MaxRetry != null) {
						if (retry >= m_MaxRetry) {
							throw io;
						}
					}
					else if (retry >= m_ModbusService.getMaxRetryCount()) {
						throw io;
					}
					COMM_LOG.warn(new CommunicationLogMessage(m_ModbusService.getDevice(), "Read retry " + retry, null), io);
				}
			}
		}
		finally {
			m_ExecuteLock.unlock();
		}
		// Returns the caller's own buffer, filled in place.
		return m_RecvBuffer;

	}

	protected abstract void readmodbus(BaseModbusService service, final ByteBuffer recv, int address) throws IOException;

}
