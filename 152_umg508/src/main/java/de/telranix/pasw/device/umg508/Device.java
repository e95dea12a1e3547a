/*
 * Represents one device instance, which keeps one connection-type object for each supported
 * ConnectionTypes key, tracks the one currently selected, and relays that object's property
 * changes to its own listeners. setConnectionType first detaches the previous type's listener and
 * registered services, then wires up the new type and asks it to set up services on this device.
 * All devices share a single static DeviceInformation. Listeners receive events with the device as
 * source, whether the event comes from switching the connection type or is forwarded from the
 * current type.
 */
package de.telranix.pasw.device.umg508;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg508.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg508.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg508.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg508.tcpip.ConnectionType;
import de.telranix.pasw.device.umg508.tcpip.ConnectionTypeSecure;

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

public class Device
extends AbstractDevice
implements IDevice, PropertyChangeListener
{
	/**
	 * These are the five connection kinds offered. The constructor fills m_ConnectionTypeMap with
	 * exactly these keys, so getConnectionType(ConnectionTypes) returns null for any other kind.
	 */
	private static final Set<ConnectionTypes>CONNECTION_TYPE_SET=EnumSet.of(ConnectionTypes.None,ConnectionTypes.TCPHost,ConnectionTypes.TCPHostSecure,ConnectionTypes.ModbusRTU,ConnectionTypes.ModbusTCP);
	private static final DeviceInformation DEVICE_INFORMATION=new DeviceInformation();
	/**
	 * Holds the currently selected connection type. It stays null until setConnectionType is first
	 * called.
	 */
	private IConnectionType m_ConnectionType=null;
	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * Each Device builds its own connection-type objects in the constructor, so instances never
	 * share connection state.
	 */
	private final Map<ConnectionTypes,IConnectionType>m_ConnectionTypeMap=new EnumMap(ConnectionTypes.class);

	public Device(Lookup lookup)
	{
		super(lookup);
		ConnectionTypeNone none=new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None,none);
		ConnectionType type=new ConnectionType();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHost,type);
		ConnectionTypeSecure secure=new ConnectionTypeSecure();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHostSecure,secure);
		ConnectionTypeRTU rtu=new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU,rtu);
		ConnectionTypeModbusEthernet ethernet=new ConnectionTypeModbusEthernet();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP,ethernet);
		// The support object names this device as the source of every event it fires.
		m_PropertyChangeSupport=new PropertyChangeSupport(this);
	}

	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return (DEVICE_INFORMATION);
	}

	public static IDeviceInformation getDeviceInformationStatic()
	{
		return (DEVICE_INFORMATION);
	}

	@Override
	public IDevice dependsOn()
	{
		return null;
	}

	@Override
	public List<IDevice>getDependingDevices()
	{
		return (Collections.<IDevice>emptyList());
	}

	@Override
	public Set<ConnectionTypes>getConnectionTypes()
	{
		// The set is wrapped so that callers cannot alter the static set shared by all devices.
		return (Collections.unmodifiableSet(CONNECTION_TYPE_SET));
	}

	@Override
	public void setConnectionType(IConnectionType connectionType)
	{
		// The old type is handled first: the device stops listening to it and drops its registered
		// services, so its events and services do not outlive the switch.
		if(m_ConnectionType!=null) {
			m_ConnectionType.removePropertyChangeListener(this);
			clearRegisteredServices();
		}
		if(connectionType!=null) {
			connectionType.addPropertyChangeListener(this);
		}
		m_ConnectionType=connectionType;
		// The connection type must also be an IServiceFactory, because it is the object that
		// builds this device's services through setupServices(this).
		if(!(m_ConnectionType instanceof IServiceFactory)) {
			String msg="ConnectionType for a UMG604 must also implement IServiceFactory";
			throw new IllegalArgumentException("ConnectionType for a UMG604 must also implement IServiceFactory");
		} else {
			((IServiceFactory)m_ConnectionType).setupServices(this);
			// Passing null as the old value means PropertyChangeSupport always fires, since it
			// only suppresses events when old and new are equal and non-null.
			m_PropertyChangeSupport.firePropertyChange("ConnectionType",null,connectionType);
		}
	}

	@Override
	public <A extends IConnectionType>A getConnectionType(ConnectionTypes conType)
	{
		// This is an unchecked cast, so the caller's target type must match the stored class. For
		// example, ModbusRTU yields a ConnectionTypeRTU; a mismatch surfaces as a
		// ClassCastException at the caller's assignment.
		return ((A)m_ConnectionTypeMap.get(conType));
	}

	@Override
	public IConnectionType getConnectionType()
	{
		return (m_ConnectionType);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propertyName,PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName,listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName,PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName,listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// The event is re-created with this device as source, so device listeners see the device
		// rather than the connection type as origin. The property name, old value and new value
		// pass through unchanged.
		PropertyChangeEvent evt2=(new PropertyChangeEvent(this,evt.getPropertyName(),evt.getOldValue(),evt.getNewValue()));
		m_PropertyChangeSupport.firePropertyChange(evt2);
	}
}
