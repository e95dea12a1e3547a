/*
 * Represents one measurement device and manages the connection type it talks through. The
 * constructor builds one object per supported connection kind and keys them by enum in a map.
 * Callers fetch one with getConnectionType(ConnectionTypes) and pass it to setConnectionType,
 * which moves this device's listener onto it, lets it set up services for this device and
 * announces the change. Events from the active connection type reach propertyChange and are
 * re-fired with this device as source, so listeners register only here.
 */
package de.telranix.pasw.device.umg505;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg505.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg505.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg505.noneconnection.ConnectionTypeNone;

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

public class Device extends AbstractDevice implements IDevice, PropertyChangeListener
{
	// Constants/static fields

	/** The Charset to use when translating string from the device into java objects */
	public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

	/** A Set containing all ConnectionTypes supported by this device */
	private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet
			.of(ConnectionTypes.None,
					ConnectionTypes.ModbusRTU,
					ConnectionTypes.ModbusTCP);

	/**
	 * Created once at class load and returned by both accessors, so PluginFactory can supply it
	 * without constructing a Device.
	 */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	// Fields
	private final PropertyChangeSupport m_PropertyChangeSupport;

	/**
	 * Filled only in the constructor with three entries; a lookup for any other key returns null.
	 */
	private final Map<ConnectionTypes,IConnectionType> m_ConnectionTypeMap;
	private IConnectionType m_ConnectionType = null;

	public Device()
	{
		super();
		m_ConnectionTypeMap = new HashMap<>();
		ConnectionTypeNone none = new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None, none);

	    ConnectionTypeRTU rtu = new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, rtu);

		ConnectionTypeModbusEthernet modbusEthernet = new ConnectionTypeModbusEthernet();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, modbusEthernet);

		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * @see de.telranix.pasw.device.IDevice#getDeviceInformation()
	 */
	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return DEVICE_INFORMATION;
	}

	/**
	 * Static accessor for the DeviceInformation object
	 * 
	 * @return the DeviceInformation object
	 */
	public static IDeviceInformation getDeviceInformationStatic()
	{
		return DEVICE_INFORMATION;
	}

	/**
	 * @see de.telranix.pasw.device.IDevice#dependsOn()
	 */
	@Override
	public IDevice dependsOn()
	{
		// this device does not depend on other devices
		return null;
	}

	/**
	 * @see de.telranix.pasw.device.IDevice#getDependingDevices()
	 */
	@Override
	public List<IDevice> getDependingDevices()
	{
		// this device does not depend on other devices, so we do not have depending devices
		return Collections.emptyList();
	}

	/**
	 * @see de.telranix.pasw.device.IDevice#getConnectionTypes()
	 */
	@Override
	public Set<ConnectionTypes> getConnectionTypes()
	{
		// Wraps the static set, which every instance shares, in a read-only view so callers can't
		// change it.
		return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
	}

 	/**
	 * @see de.telranix.pasw.device.IDevice#setConnectionType(IConnectionType)
	 */
	@Override
	public void setConnectionType(IConnectionType connectionType)
	{
		// Detaching the old type first stops its later events from being forwarded and drops its
		// services before the new type registers its own.
		if(m_ConnectionType!=null)
		{
			m_ConnectionType.removePropertyChangeListener(this);
			clearRegisteredServices();
		}
		// The listener is attached before setupServices runs, so events fired during setup are
		// already forwarded.
		if(connectionType!=null)
			connectionType.addPropertyChangeListener(this);

		// A null argument is stored here and then fails the instanceof test below, so it ends in
		// IllegalArgumentException after the previous type was already detached.
		m_ConnectionType = connectionType;

		// Here services are registered and connected
		if(!(m_ConnectionType instanceof IServiceFactory))
			throw new IllegalArgumentException("ConnectionType for a UMG505 must also implement IServiceFactory");
		((IServiceFactory)m_ConnectionType).setupServices(this);

		// The old value is passed as null, and PropertyChangeSupport fires whenever either value
		// is null, so listeners hear even a repeated set of the same type.
		m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
	}

	/**
	 * @see de.telranix.pasw.device.IDevice#getConnectionType(de.telranix.pasw.device.ConnectionTypes)
	 */
	@SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
	@Override
	public <A extends IConnectionType>A getConnectionType(ConnectionTypes connectionType)
	{
		// Unchecked cast: the caller's target type fixes A, so reading the ModbusTCP entry into a
		// ConnectionTypeRTU variable fails with ClassCastException at the call site.
		return (A)m_ConnectionTypeMap.get(connectionType);
	}

	/**
	 * @see de.telranix.pasw.device.IDevice#getConnectionType()
	 */
	@Override
	public IConnectionType getConnectionType()
	{
		return m_ConnectionType;
	}

	/**
	 * @see IComponent#addPropertyChangeListener(PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * @see IComponent#addPropertyChangeListener(String, PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * @see IComponent#removePropertyChangeListener(PropertyChangeListener)
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @see IComponent#removePropertyChangeListener(String, PropertyChangeListener)
	 */
	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * @see PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// The source of a PropertyChangeEvent is fixed when it is built, so a new event is made
		// with this device as source while name and values pass through unchanged.
		PropertyChangeEvent forwardedEvent = new PropertyChangeEvent(this, event.getPropertyName(), event.getOldValue(), event.getNewValue());
		// Events whose old and new values are equal and non-null are not fired on by
		// PropertyChangeSupport.
		m_PropertyChangeSupport.firePropertyChange(forwardedEvent);
	}
}
