/*
 * Base for the Modbus services of one device. It tracks a connection state and reports each change
 * to registered java.beans listeners under the property name "ConnectionState". Slave address,
 * timeout and retry count are read from the device's connection type on every call, so a changed
 * connection type is seen at once. Subclasses supply the Modbus connection and the step that
 * ensures a link is up.
 */
package de.telranix.pasw.device.modbus.modbusservice;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.modbus.IModbus;
import de.telranix.pasw.device.modbus.IModbusConnService;
import de.telranix.pasw.device.services.IConnectionMetaService;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;

public abstract class AbstractModbusService extends BaseService
	implements IModbusService, IConnectionMetaService, IModbusConnService {

	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * Null until the constructor sets ConnectionUnknown; after that it changes only through
	 * setConnectionStateIntern.
	 */
	private ConnectionState m_ConnectionState;

	public AbstractModbusService(final IDevice device) {
		super(device);

		m_PropertyChangeSupport = new PropertyChangeSupport(this);
		// This first call fires a change from null to ConnectionUnknown, but no listener can be
		// registered yet.
		setConnectionStateIntern(ConnectionState.ConnectionUnknown);
	}

	@Override
	public IDevice getDevice() {
		return super.getDevice();
	}

	public void setConnectionState(final ConnectionState conState) {
		setConnectionStateIntern(conState);
	}

	private void setConnectionStateIntern(final ConnectionState conState) {
		// An equal state is ignored, so repeated Connected reports raise no events; a null
		// argument fails here with NullPointerException.
		if (!conState.equals(m_ConnectionState)) {
			// The event fires before the field is updated, so a listener that calls
			// getConnectionState during the event still reads the old state.
			m_PropertyChangeSupport.firePropertyChange("ConnectionState",
					m_ConnectionState, conState);
			m_ConnectionState = conState;
		}
	}

	@Override
	public ConnectionState getConnectionState() {
		return m_ConnectionState;
	}

	public boolean isConnectable() {
		// Only the Connected state gives true; every other state, NotConnectable included, gives
		// false.
		boolean result = ConnectionState.Connected.equals(getConnectionState());
		result &= (!ConnectionState.NotConnectable.equals(getConnectionState()));
		return result;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	protected short getSlaveAddress() {
		IConnectionTypeBaseModbus conType = getConnectionTypeModbus();
		return conType.getSlaveAddress();
	}

	public int getTimeOut() {
		IConnectionTypeBaseModbus conType = getConnectionTypeModbus();
		return conType.getTimeout();
	}

	@Override
	public int getMaxRetryCount() {
		IConnectionTypeBaseModbus conType = getConnectionTypeModbus();
		return conType.getMaxRetryCount();
	}

	private IConnectionTypeBaseModbus getConnectionTypeModbus() {
		IConnectionType connType = getDevice().getConnectionType();
		// With assertions disabled this check is skipped, and a non-Modbus connection type fails
		// at the cast with ClassCastException instead.
		assert connType instanceof IConnectionTypeBaseModbus
				: String.format("connection type must be instance of '%s'",
		IConnectionTypeBaseModbus.class.getName());
		return (IConnectionTypeBaseModbus) connType;
	}

	@Override
	public abstract IModbus getModbusConnection() throws IOException ;

	/**
	 * Makes sure that the connection to the device is established.
	 * @throws IOException
	 */
	protected abstract void makeSureConnected() throws IOException;

	@Override
	public void close() {
		// Other states, such as ConnectionFailed, are left unchanged.
		if (ConnectionState.Connected.equals(getConnectionState())) {
			setConnectionState(ConnectionState.Disconnected);
		}
	}
}
