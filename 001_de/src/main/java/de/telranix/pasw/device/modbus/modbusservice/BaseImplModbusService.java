/*
 * Runs Modbus reads, writes and combined read-writes by wrapping each request in an executable
 * task and submitting it to an executor that the subclass supplies. After each task the connection
 * state becomes Connected on success or ConnectionFailed on failure. Failures reach the caller as
 * IOException.
 */
package de.telranix.pasw.device.modbus.modbusservice;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.modbus.executables.ReadHoldingRegisterExecutable;
import de.telranix.pasw.device.modbus.executables.ReadWriteModbusExecutable;
import de.telranix.pasw.device.modbus.executables.WriteMultipleRegisterExecutable;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseImplModbusService extends AbstractModbusService {

	/**
	 * One instance per service; it guards the connect-and-submit step and is also handed to every
	 * executable built here.
	 */
	private final Lock m_ExecuteLock;

	public BaseImplModbusService(final IDevice device) {
		super(device);

		m_ExecuteLock = new ReentrantLock();
	}

	protected Lock getExecuteLock() {
		return m_ExecuteLock;
	}

	protected abstract ExecutorService getExecutorService();

	@Override
	public void readData(final short address, final ByteBuffer buffer, Integer maxretry) throws IOException {
		Callable<Void> executable = new ReadHoldingRegisterExecutable(this,
				address, buffer, m_ExecuteLock, maxretry);
		executeModbusAction(executable);
	}

	@Override
	public void sendData(final short address, final ByteBuffer buffer, Integer maxretry) throws IOException {
		// Delegates with an extraTimeout of 0.
		sendData(address, buffer, 0, maxretry);
	}

	@Override
	public void sendData(final short address, final ByteBuffer outBuffer, final int extraTimeout, Integer maxretry) throws IOException {
		Callable<Void> executable = new WriteMultipleRegisterExecutable(this,
				address, outBuffer, extraTimeout, m_ExecuteLock, maxretry);
		executeModbusAction(executable);
	}

	@Override
	public void readwriteData(final short writeAddress, final ByteBuffer sendBuffer,
			final short readAddress, final ByteBuffer recvBuffer, Integer maxretry) throws IOException {
		readwriteData(writeAddress, sendBuffer, readAddress, recvBuffer, 0, maxretry);
	}

	@Override
	public void readwriteData(final short writeAddress, final ByteBuffer sendBuffer,
			final short readAddress, final ByteBuffer recvBuffer,
			final int extraTimeout, Integer maxretry) throws IOException {
		Callable<Void> executable = new ReadWriteModbusExecutable(this,
				writeAddress, sendBuffer, readAddress, recvBuffer, extraTimeout, m_ExecuteLock, maxretry);
		executeModbusAction(executable);
	}

	protected void executeModbusAction(final Callable<Void> executable) throws IOException {
		Future<Void> resultFuture;

		// Connecting and submitting happen under the lock, so two callers cannot reconnect at the
		// same time. If makeSureConnected throws, its IOException propagates unchanged, the
		// finally block still unlocks, and the state is not touched.
		m_ExecuteLock.lock();
		try {
			makeSureConnected();
			resultFuture = getExecutorService().submit(executable);
		} finally {
			m_ExecuteLock.unlock();
		}

		// The wait happens after unlocking, so the caller blocks on the task's result without
		// holding the lock.
		try {
			resultFuture.get();
			setConnectionState(ConnectionState.Connected);
		} catch (ExecutionException exece) {
			setConnectionState(ConnectionState.ConnectionFailed);
			// The message of the task's own exception is kept; when there is no cause, the
			// ExecutionException itself is wrapped.
			throw exece.getCause() == null
					? new IOException(exece)
					: new IOException(exece.getCause().getLocalizedMessage(), exece);
		} catch (Exception exc) {
			// Other failures while waiting, such as interruption or cancellation, also mark the
			// connection as failed.
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(exc);
		}
	}
}
