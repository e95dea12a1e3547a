/*
 * Base for the Modbus services of a device: every read or write takes m_ExecuteLock, calls
 * makeSureConnected, builds an executor carrying that lock and the retry limit, and submits it to
 * a single worker thread. It then releases the lock and blocks on the Future. Success sets the
 * cached state to Connected; any failure sets ConnectionFailed and is rethrown as an IOException.
 * State changes are published to listeners as "ConnectionState" property events. Slave address,
 * timeout, retry count and update interval are read from the device's connection type on each
 * call.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.genericmodbus.modbus.executors.ReadCoilStatusExecutor;
import de.telranix.pasw.device.genericmodbus.modbus.executors.ReadHoldingRegisterExecutor;
import de.telranix.pasw.device.genericmodbus.modbus.executors.ReadInputRegisterExecutor;
import de.telranix.pasw.device.genericmodbus.modbus.executors.ReadInputStatusExecutor;
import de.telranix.pasw.device.genericmodbus.modbus.executors.WriteMultipleRegisterExecutor;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.services.IConnectionMetaService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseModbusService extends BaseService implements IModbusServiceExt, IConnectionMetaService {

	private static final Log LOG = LogFactory.getLog(BaseModbusService.class);

	/**
	 * Source of the "ConnectionState" events; a listener registered here sees each change of the
	 * cached state.
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport;

	/** Executor running all data retrievals as external actions. */
	private final ExecutorService m_Executor = Executors.newSingleThreadExecutor();

	/** Lock to synchronize executing this service among threads. */
	final Lock m_ExecuteLock = new ReentrantLock();

	/** Cached connection state. */
	private ConnectionState m_ConnectionState;

	/**
	 * Instance a new service implementation for the given device.
	 * 
	 * @param device
	 */
	public BaseModbusService(IDevice device) {
		super(device);

		m_PropertyChangeSupport = new PropertyChangeSupport(this);
		// Must follow the creation of the change support, which setConnectionState uses. The
		// cached state is still null here, so the equality check fails, the state becomes
		// ConnectionUnknown, and an event fires to the empty listener list.
		setConnectionState(ConnectionState.ConnectionUnknown);
	}

	@Override
	public IDevice getDevice() {
		return super.getDevice();
	}

	public void setConnectionState(ConnectionState connectionState) {
		// The event fires only on a real change, and connectionState must not be null because
		// equals is called on it. The event fires before the field is updated, so a listener
		// calling getConnectionState during the event still gets the old state.
		if (!connectionState.equals(m_ConnectionState)) {
			m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, connectionState);
			m_ConnectionState = connectionState;
		}
	}

	public ConnectionState getConnectionState() {
		return m_ConnectionState;
	}

	public boolean isConnectable() {
		// The result is true exactly when the cached state is Connected, since that already
		// excludes NotConnectable.
		return ConnectionState.Connected.equals(getConnectionState()) & !ConnectionState.NotConnectable
				.equals(getConnectionState());
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Reads and returns data of tag(s) starting at input <var>address</var> into
	 * given buffer <var>recvBuffer</var>.
	 */
	@Override
	public void readData(short address, ByteBuffer recvBuffer, Integer maxRetry) throws IOException {
		final Future<ByteBuffer> result;

		// Holding the lock while connecting and submitting keeps concurrent callers from
		// interleaving their connection checks and queue order.
		m_ExecuteLock.lock();
		try {
			makeSureConnected();
			final ReadHoldingRegisterExecutor executor = new ReadHoldingRegisterExecutor(this, address, recvBuffer, m_ExecuteLock, maxRetry);
			result = m_Executor.submit(executor);
		}

		finally {
			// The lock must be released before waiting. Each executor's call() takes the same lock
			// on the worker thread. Holding it across result.get() would leave the worker waiting
			// for the lock while this thread waits for the worker.
			m_ExecuteLock.unlock();
		}

		try {
			// This blocks until the executor finishes. An IOException thrown after the executor's
			// retries are used up arrives wrapped in ExecutionException. An interrupt while
			// waiting lands in the generic catch. Either way the state becomes ConnectionFailed
			// and the caller gets an IOException.
			result.get();
			setConnectionState(ConnectionState.Connected);
		}
		catch (ExecutionException ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
		catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
	}

	@Override
	public void sendData(short address, ByteBuffer sendBuffer, Integer maxRetry) throws IOException {
		// A plain write requests zero extra cycles.
		sendData(address, sendBuffer, 0, maxRetry);
	}

	public void sendData(short address, ByteBuffer sendBuffer, int extraCycle, Integer maxRetry) throws IOException {
		final Future<Void> result;
		m_ExecuteLock.lock();
		try {
			makeSureConnected();
			// extraCycle reaches the executor as its extraWait, which it hands to writemodbus as
			// cycles on every attempt.
			final WriteMultipleRegisterExecutor executor = new WriteMultipleRegisterExecutor(this, address, sendBuffer, extraCycle, m_ExecuteLock, maxRetry);
			result = m_Executor.submit(executor);
		}
		finally {
			m_ExecuteLock.unlock();
		}

		try {
			result.get();
			setConnectionState(ConnectionState.Connected);
		}
		catch (ExecutionException ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
		catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
	}

	/**
	 * Reads and returns input registers beginning from input <var>address</var> into
	 * given buffer <var>recvBuffer</var> .
	 */
	@Override
	public void readInputRegisters(short address, ByteBuffer recvBuffer, Integer maxRetry) throws IOException {
		final Future<ByteBuffer> result;

		m_ExecuteLock.lock();
		try {
			makeSureConnected();
			// The flow is the same as readData; only the executor type, and so the register kind
			// read, differs.
			final ReadInputRegisterExecutor executor = new ReadInputRegisterExecutor(this, address, recvBuffer, m_ExecuteLock, maxRetry);
			result = m_Executor.submit(executor);
		}
		finally {
			m_ExecuteLock.unlock();
		}

		try {
			result.get();
			setConnectionState(ConnectionState.Connected);
		}
		catch (ExecutionException ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
		catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
	}

	/**
	 * Reads and returns coil status with input <var>coilCount</var>
	 * starting at input <var>address</var> into
	 * given buffer <var>recvBuffer</var>.
	 */
	@Override
	public void readCoilStatus(short address, short coilCount, ByteBuffer recvBuffer, Integer maxRetry) throws IOException {
		final Future<ByteBuffer> result;

		m_ExecuteLock.lock();
		try {
			makeSureConnected();
			// coilCount is passed through unchanged; recvBuffer must have room for the coil bits
			// the executor writes into it.
			final ReadCoilStatusExecutor executor = new ReadCoilStatusExecutor(this, address, coilCount, recvBuffer, m_ExecuteLock, maxRetry);
			result = m_Executor.submit(executor);
		}
		finally {
			m_ExecuteLock.unlock();
		}

		try {
			result.get();
			setConnectionState(ConnectionState.Connected);
		}
		catch (ExecutionException ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
		catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
	}

	/**
	 * Reads and returns input status with input <var>coilCount</var>
	 * starting at input <var>address</var> into
	 * given buffer <var>recvBuffer</var>.
	 */
	@Override
	public void readInputStatus(short address, short coilCount, ByteBuffer recvBuffer, Integer maxRetry) throws IOException {
		final Future<ByteBuffer> result;

		m_ExecuteLock.lock();
		try {
			makeSureConnected();
			// The flow is the same as readCoilStatus, with the input status executor.
			final ReadInputStatusExecutor executor = new ReadInputStatusExecutor(this, address, coilCount, recvBuffer, m_ExecuteLock, maxRetry);
			result = m_Executor.submit(executor);
		}
		finally {
			m_ExecuteLock.unlock();
		}

		try {
			result.get();
			setConnectionState(ConnectionState.Connected);
		}
		catch (ExecutionException ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
		catch (Exception ex) {
			LOG.error(ex.getMessage(), ex);
			setConnectionState(ConnectionState.ConnectionFailed);
			throw new IOException(ex);
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getPreferredUpdateInterval() {
		// The connection type must implement IConnectionTypeGenericModbusAdd, or the cast throws
		// ClassCastException.
		return ((IConnectionTypeGenericModbusAdd) getDevice().getConnectionType()).getPreferredUpdateInterval();
	}

	/**
	 * Return a connection implementation to the modbus.
	 * 
	 * @return
	 * @throws IOException
	 */
	public abstract IModbus getModbusConnection() throws IOException;

	/**
	 * Ensures that the service is connected before executing any operation.
	 * If the service is not connected, this method starts a connection
	 * instance.
	 * 
	 * @throws IOException
	 */
	protected abstract void makeSureConnected() throws IOException;

	/**
	 * Marks the backend connection as closed.
	 * <p>
	 * The current implementation follows the following rule:<br>
	 * If the connection state is {@link ConnectionState#Connected} then
	 * the state is changed to {@link ConnectionState#Disconnected}; otherwise
	 * no action is done.
	 * </p>
	 */
	public void close() {
		// Only the cached state changes here: Connected becomes Disconnected. Any other state,
		// such as ConnectionFailed, is kept, and no event fires for it.
		if (ConnectionState.Connected.equals(getConnectionState())) {
			// the connection is marked as disconnected.
			setConnectionState(ConnectionState.Disconnected);
		}
	}

	/**
	 * Return the address of the slave.
	 * 
	 * @return
	 */
	protected short getSlaveAddress() {
		// The connection type must implement IConnectionTypeBaseModbus. It is read on every call,
		// so a changed setting applies to the next operation.
		final short connectionTypeSlaveAddress = ((IConnectionTypeBaseModbus) getDevice().getConnectionType()).getSlaveAddress();
		return connectionTypeSlaveAddress;
	}

	/** {@inheritDoc} */
	@Override
	public int getTimeOut() {
		final int timeout = ((IConnectionTypeBaseModbus) getDevice().getConnectionType()).getTimeout();
		return timeout;
	}

	/** {@inheritDoc} */
	@Override
	public int getMaxRetryCount() {
		// The executors use this count only when the caller passes null as maxRetry. They stop
		// once the number of failed attempts reaches it, so with a count of 3 there are at most 3
		// attempts.
		final int maxRetryCount = ((IConnectionTypeBaseModbus) getDevice().getConnectionType()).getMaxRetryCount();
		return maxRetryCount;
	}
}
