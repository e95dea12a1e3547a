/*
 * Represents one measuring device whose communication runs through one of five connection-type
 * objects, each created once in the constructor and kept in an EnumMap keyed by ConnectionTypes. A
 * caller fetches one with getConnectionType(ConnectionTypes) and activates it with
 * setConnectionType. That call moves this device's listener registration from the old type to the
 * new one, clears and rebuilds the registered services through the type's IServiceFactory, then
 * announces the change. Property events raised by the active type are re-fired with this device as
 * their source, so outside listeners only need to register here. Capability data comes from one
 * static DeviceInformation shared by all instances.
 */
package de.telranix.pasw.device.umg605us;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg605us.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg605us.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg605us.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg605us.tcpip.ConnectionType;
import de.telranix.pasw.device.umg605us.tcpip.ConnectionTypeSecure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {

	/**
	 * The set of available inputs for this device.
	 */
	public static final Set<Input> INPUTS = Collections
			.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
	/**
	 * Holds the same four inputs as INPUTS, in order L1 to L4, for callers that need indexed
	 * access.
	 */
	public static final Input[] INPUTARRAY = new Input[] { Input.L1, Input.L2, Input.L3, Input.L4 };

	/**
	 * The set of supported connection types for this device.
	 */
	private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.TCPHost, ConnectionTypes.TCPHostSecure, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);

	/**
	 * The {@link IDeviceInformation} for this device.
	 */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	/**
	 * The active connection type, null until setConnectionType is first called; it is the only
	 * type this device listens to.
	 */
	private IConnectionType m_ConnectionType = null;
	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * Filled once in the constructor with one instance per supported type and not changed
	 * afterwards, so repeated lookups return the same object.
	 */
	private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new EnumMap<ConnectionTypes, IConnectionType>(ConnectionTypes.class);

	/**
	 * Creates a new device for the given {@link Lookup}.
	 * 
	 * @param lookup
	 *            the {@link Lookup} to use.
	 */
	public Device(final Lookup lookup) {
		super(lookup);
		final ConnectionTypeNone none = new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None, none);
		final ConnectionType type = new ConnectionType();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHost, type);
		final ConnectionTypeSecure secure = new ConnectionTypeSecure();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHostSecure, secure);
		final ConnectionTypeRTU rtu = new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, rtu);
		final ConnectionTypeModbusEthernet ethernet = new ConnectionTypeModbusEthernet();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, ethernet);
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		return DEVICE_INFORMATION;
	}

	/**
	 * The same as {@link #getDeviceInformation()} but can be used without an instance of this device. <br>
	 * 
	 * @return the {@link IDeviceInformation} of this device
	 */
	public static IDeviceInformation getDeviceInformationStatic() {
		return DEVICE_INFORMATION;
	}

	@Override
	public IDevice dependsOn() {
		// Null means this device has no parent device.
		return null;
	}

	@Override
	public List<IDevice> getDependingDevices() {
		return Collections.emptyList();
	}

	@Override
	public Set<ConnectionTypes> getConnectionTypes() {
		return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
	}

	@Override
	public void setConnectionType(final IConnectionType connectionType) {
		// The previous type's listener and services are dropped first so that its events and
		// services do not carry over into the new selection.
		if (m_ConnectionType != null) {
			m_ConnectionType.removePropertyChangeListener(this);
			clearRegisteredServices();
		}
		if (connectionType != null) {
			connectionType.addPropertyChangeListener(this);
		}
		m_ConnectionType = connectionType;
		// The check runs after the new value is stored and listened to, so a rejected type,
		// including null, is already the current type when the exception is thrown.
		if (m_ConnectionType instanceof IServiceFactory) {
			((IServiceFactory) m_ConnectionType).setupServices(this);
		} else {
			final String msg = "ConnectionType for a UMG605US must also implement IServiceFactory";
			throw new IllegalArgumentException(msg);
		}
		// The old value is passed as null, so the event fires on every successful call, even when
		// the same type is set again.
		m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
	}

	@Override
	public <A extends IConnectionType> A getConnectionType(final ConnectionTypes conType) {
		// Unchecked cast to the caller's expected type: asking for a mismatching subtype fails
		// with ClassCastException at the caller's assignment, and a ConnectionTypes value outside
		// the five stored keys yields null.
		return (A) m_ConnectionTypeMap.get(conType);
	}

	@Override
	public IConnectionType getConnectionType() {
		return m_ConnectionType;
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Re-wraps the event with this device as source but keeps the name and both values;
		// PropertyChangeSupport drops it if old and new are equal and non-null.
		final PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		m_PropertyChangeSupport.firePropertyChange(evt2);
	}
}
