package de.telranix.pasw.device.impl.modbus.executables.base;

import de.telranix.pasw.device.cluster.log.api.DeviceLog;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.impl.modbus.IModbusConnService;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * diese Klasse führt die ModBus-Kommunikation aus,
 * es werden alle Standardaktionen erledigt.
 *
 */
abstract public class BaseModbusExecutable implements Callable<Void> {

	//----------------------------------------------------------------------

	private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");

	private final IModbusConnService m_ModbusService;	// aufrufende ModbusService
	private final Integer m_MaxRetry;					// Wiederholungswert für Kommunikation
	private final Lock m_ExecuteLock;					// Lock beim Ausführen der modbus-Kommunikation

	//----------------------------------------------------------------------
	// public
	//----------------------------------------------------------------------

	/**
	 * Konstruktor
	 * @param modbusservice aufrufende ModbusService
	 * @param executeLock Lock bei Ausführung der modbus-Kommunikation
	 * @param maxretry konfigurierter Maximal-Wert für Wiederholungen, falls null dann Service verwenden
	 */
	public BaseModbusExecutable(IModbusConnService modbusservice, Lock executeLock, Integer maxretry) {
		m_ModbusService = modbusservice;
		m_ExecuteLock = executeLock;
		m_MaxRetry = maxretry;
	}

	/**
	 * Ausführen. Template Pattern
	 * @return null
	 * @throws IOException
	 */
	@Override
	public Void call() throws IOException {
		// Marks this thread for the device log. The finally block clears the mark again, so a
		// rethrown IOException also undoes it.
		DeviceLog.markThread(m_ModbusService.getDevice());
		// The lock is taken before the try, so the finally block only unlocks a lock this thread
		// holds. It stays held across all retries and the 100 ms pauses.
		m_ExecuteLock.lock();
		int retryCount=0;

		boolean done=false;
		try {
			do {
				try {
					executeModbus(m_ModbusService);

                    // done is set only when executeModbus returns normally. Exceptions other than
                    // IOException leave the loop without a retry; the finally block still runs.
                    done=true;
				}
				catch (IOException ioe) {
					// Interrupt-Status des Threads zurücksetzen
					Thread.interrupted();

					// Counts failed attempts. With a limit of 3, the third failure rethrows, so
					// executeModbus runs at most 3 times. A limit of 0 or 1 allows a single
					// attempt.
					retryCount++;

					// An invalid service ends retrying at once, whatever retries remain.
					if ( !m_ModbusService.isValid()) {
						throw ioe;
					}

					// A non-null limit given to the constructor takes precedence. Only null falls
					// back to the service's getMaxRetryCount().
					if (m_MaxRetry != null) {
						if (retryCount >= m_MaxRetry) {
							throw ioe;
						}
					} else
					if (retryCount >= m_ModbusService.getMaxRetryCount()) {
						throw ioe;
					}

					// Pause before the next attempt. An interrupt during the sleep is only logged
					// and does not stop the loop.
					delay(100);
					if (COMM_LOG.isLoggable(Level.INFO)) {
						String logMsg = String.format("%s %d", getRetryLogMessage(), retryCount);
						COMM_LOG.log(Level.INFO, new CommunicationLogMessage(m_ModbusService.getDevice(), logMsg, null).toString(), ioe);
					}
				}

			} while (!done);

		} finally {
			m_ExecuteLock.unlock();
			DeviceLog.cleanupThread(m_ModbusService.getDevice());
		}
		// Always null; failure is reported only by the thrown IOException.
		return null;
	}

	// --------------------------- ABSTRACT METHODS -------------------------------

	/**
	 * abstract method wird ausgeführt. Wenn IOException wird wiederholt bis maxretry erreicht.
	 * @throws IOException
	 */
	abstract protected void executeModbus(IModbusConnService modbusservice) throws IOException;

	/**
	 * abstract method logger
	 * @return Logger
	 */
	abstract protected Logger getLogger();

	/**
	 * abstract method retry log message
	 * @return retry Log message
	 */
	abstract protected String getRetryLogMessage();

	//----------------------------------------------------------------------
	// private
	//----------------------------------------------------------------------

	/**
	 * warten
	 * @param time
	 */
	private void delay (long time) {
		try {
			Thread.sleep(time);
		}
		catch (InterruptedException ex) {
			getLogger().log(Level.INFO, null, ex);
		}
	}
}
