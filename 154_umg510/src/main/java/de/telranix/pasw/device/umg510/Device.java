/*
 * Models one UMG510 instrument and the way it is reached. The constructor prepares a map with one
 * connection-type object per kind; a caller picks one and passes it to setConnectionType, which
 * makes this device a listener on it and lets it install the device's services. Property changes
 * from the active connection type are re-fired with this device as their source, so listeners need
 * only register on the device. Device information is a single static instance shared by every
 * device and by the plugin factory.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.umg510.modbus.ConnectionTypeRTU;
import de.telranix.pasw.device.umg510.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg510.tcpip.ConnectionType;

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

/**
 * This class represents a UMG510 device.<br>
 *
 * 
 */
public class Device extends AbstractDevice implements IDevice, PropertyChangeListener
{

	/** Input definitions. */
	public static final Set<Input> INPUTS = 
			Collections.unmodifiableSet(EnumSet.of(Input.Main, Input.Aux));

	/**
	 * The charset this device uses.
	 */
	public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

	/**
	 * The connection types supported by this device.
	 */
	private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None,
			ConnectionTypes.TCPHost);

	/**
	 * One instance for the whole class, so getDeviceInformation on any device and the static
	 * accessor return the same object.
	 */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	private final PropertyChangeSupport m_PropertyChangeSupport;

	/**
	 * Filled once in the constructor with three entries (None, TCPHost, ModbusRTU) and not changed
	 * afterwards; getConnectionType(ConnectionTypes) reads from it.
	 */
	private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap;

	/**
	 * The active connection type; it stays null until setConnectionType is first called, so
	 * getConnectionType() returns null before that.
	 */
	private IConnectionType m_ConnectionType = null;

	/**
	 * Creates a new device with its available connection types.
	 */
	public Device(Lookup lookup)
	{
		super(lookup);
		m_ConnectionTypeMap = new HashMap<>();
		ConnectionTypeNone ctn = new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None, ctn);
		ConnectionType ct = new ConnectionType();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHost, ct);
		ConnectionTypeRTU ctr = new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, ctr);
		
		// Created with this device as the event source, which is the source listeners see both for
		// the connection-type event and for forwarded events.
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	@Override
	public IDevice dependsOn()
	{
		return null;
	}

	@Override
	public List<IDevice> getDependingDevices()
	{
		return Collections.emptyList();
	}

	@Override
	public Set<ConnectionTypes> getConnectionTypes()
	{
		// Wrapping the static EnumSet keeps callers from changing the set shared by every device.
		return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
	}

	@Override
	public void setConnectionType(IConnectionType connectionType)
	{
		if (!(connectionType instanceof IServiceFactory))
		{
			throw new IllegalArgumentException(
					"ConnectionType for a UMG510 must also implement IServiceFactory");
		}
		// On a second or later call the old type stops sending its events to this device and its
		// services are cleared before the new type installs its own, so no stale listener or
		// service stays behind.
		if (m_ConnectionType != null)
		{
			m_ConnectionType.removePropertyChangeListener(this);
			// remove all registered services
			clearRegisteredServices();
		}
		connectionType.addPropertyChangeListener(this);
		// A null argument or a type without IServiceFactory is rejected at the start of this
		// method, before the old type is detached, and no event is fired.
		this.m_ConnectionType = connectionType;
		((IServiceFactory) m_ConnectionType).setupServices(this);
		// The old value is always null, so PropertyChangeSupport fires the event even when the
		// same type is set again.
		m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
	}

	@Override
	public <A extends IConnectionType> A getConnectionType(ConnectionTypes forType)
	{
		// The unchecked cast types the map entry as whatever the caller expects; a wrong target
		// type fails with ClassCastException at the caller, and a kind not in the map yields null.
		return (A) m_ConnectionTypeMap.get(forType);
	}

	@Override
	public IConnectionType getConnectionType()
	{
		return m_ConnectionType;
	}

	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return DEVICE_INFORMATION;
	}
	
	/**
	 * Can be used to query the device information without creating a device.
	 * 
	 * @return device information
	 */
	public static IDeviceInformation getDeviceInformationStatic()
	{
		return DEVICE_INFORMATION;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener l)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener l)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, l);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Replace the event with a forwarded event from this device
		PropertyChangeEvent forwarded = new PropertyChangeEvent(this, evt.getPropertyName(),
				evt.getOldValue(), evt.getNewValue());
		// firePropertyChange drops an event whose old and new values are equal and non-null, so
		// such events from the connection type are not passed on.
		m_PropertyChangeSupport.firePropertyChange(forwarded);
	}

}
