/*
 * Represents one UMG103 device. It owns one connection-type object for each supported connection
 * kind, tracks which one is active, and relays that object's property changes to its own
 * listeners. setConnectionType moves the listener and the registered services from the old active
 * type to the new one, then announces the switch under the property name "ConnectionType". Device
 * metadata comes from a single DeviceInformation that every instance shares.
 */
package de.telranix.pasw.device.umg103;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg103.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg103.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg103.noneconnection.ConnectionTypeNone;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice, PropertyChangeListener {
	/**
	 * The same three phase inputs appear here as a read-only set and, in INPUTARRAY, as an array
	 * in L1, L2, L3 order.
	 */
	public static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
	public static final Input INPUTARRAY[] = { Input.L1, Input.L2, Input.L3 };

	public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

	private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);

	/**
	 * One instance serves all devices, and both getDeviceInformation and
	 * getDeviceInformationStatic return it.
	 */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	private IConnectionType m_ConnectionType = null;
	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * The constructor fills this once, with a fresh instance for each of the three entries of
	 * CONNECTION_TYPE_SET. getConnectionType(ConnectionTypes) looks up here and yields null for a
	 * kind that is not in the map.
	 */
	private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new HashMap<>();

	public Device(Lookup lookup) {
		super(lookup);
		ConnectionTypeNone conType = new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None, conType);

		ConnectionTypeRTU rtu = new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, rtu);

		ConnectionTypeModbusEthernet ethernet = new ConnectionTypeModbusEthernet();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, ethernet);

		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		return DEVICE_INFORMATION;
	}

	public static IDeviceInformation getDeviceInformationStatic() {
		return DEVICE_INFORMATION;
	}

	@Override
	public IDevice dependsOn() {
		return null;
	}

	@Override
	public List<IDevice> getDependingDevices() {
		return Collections.<IDevice>emptyList();
	}

	@Override
	public Set<ConnectionTypes> getConnectionTypes() {
		return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
	}

	@Override
	public void setConnectionType(IConnectionType connectionType) {
		// A null argument or a type without IServiceFactory is rejected before anything changes.
		if (!(connectionType instanceof IServiceFactory)) {
			throw new IllegalArgumentException("ConnectionType for a UMG103 must also implement IServiceFactory");
		}
		// The old type stops forwarding its events to this device and its services are cleared, so
		// only the new type's services stay registered.
		if (m_ConnectionType != null) {
			m_ConnectionType.removePropertyChangeListener(this);
			clearRegisteredServices();
		}
		connectionType.addPropertyChangeListener(this);
		m_ConnectionType = connectionType;
		((IServiceFactory) m_ConnectionType).setupServices(this);
		// Because the old value is passed as null, PropertyChangeSupport fires this event even
		// when the same connection type is set again.
		m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
	}

	@Override
	public <A extends IConnectionType> A getConnectionType(ConnectionTypes conType) {
		// The cast is unchecked, so the caller's expected subtype A is not verified here. A
		// mismatch shows up as a ClassCastException where the result is used.
		return (A) m_ConnectionTypeMap.get(conType);
	}
	@Override
	public IConnectionType getConnectionType() {
		return m_ConnectionType;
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

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events from the active connection type are re-created with this device as source, so
		// listeners registered here see the device, not the connection type, as the sender.
		PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		m_PropertyChangeSupport.firePropertyChange(evt2);
	}
}
