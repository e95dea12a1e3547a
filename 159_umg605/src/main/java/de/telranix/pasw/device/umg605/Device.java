/*
 * Models one measuring device of this type. It owns one instance of each of its five connection
 * types, keyed by ConnectionTypes, and tracks which one is active. setConnectionType swaps the
 * active type: it moves the device's own listener from the old type to the new one, clears the
 * registered services and sets them up again through the new type's IServiceFactory, then
 * announces the change. Property changes raised by the active connection type are fired again with
 * the Device as source, so listeners on the device also hear about connection settings. Every
 * instance shares one static device information object.
 */
package de.telranix.pasw.device.umg605;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.umg605.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg605.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg605.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg605.tcpip.ConnectionType;
import de.telranix.pasw.device.umg605.tcpip.ConnectionTypeSecure;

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

public class Device extends AbstractDevice implements IDevice, PropertyChangeListener
{
	/**
	 * Both constants list the same four inputs in the same order; the set is a read-only view.
	 */
	public final static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4));
	public final static Input[] INPUTARRAY = new Input[]{ Input.L1, Input.L2, Input.L3, Input.L4 };
	
	/**
	 * Holds exactly the five keys the constructor fills into m_ConnectionTypeMap.
	 * getConnectionTypes hands it out only through a read-only view, because the EnumSet itself
	 * can be changed and is shared by all devices.
	 */
	private final static Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.TCPHost, ConnectionTypes.TCPHostSecure, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);
	
	private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
	

	/**
	 * The active connection type; it stays null until setConnectionType is first called.
	 */
	private IConnectionType m_ConnectionType = null;
	
	private final PropertyChangeSupport m_PropertyChangeSupport;
	
	/**
	 * Each Device gets its own five connection-type objects, created once in the constructor.
	 * getConnectionType(ConnectionTypes) returns these same instances rather than new ones.
	 */
	private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap = new EnumMap<ConnectionTypes, IConnectionType>(ConnectionTypes.class);
	
	public Device(Lookup lookup)
	{
		super(lookup);
		
		ConnectionTypeNone none = new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None, none);
		ConnectionType type = new ConnectionType();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHost, type);
		ConnectionTypeSecure secure = new ConnectionTypeSecure();
		m_ConnectionTypeMap.put(ConnectionTypes.TCPHostSecure, secure);
		ConnectionTypeRTU rtu = new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, rtu);
		ConnectionTypeModbusEthernet ethernet = new ConnectionTypeModbusEthernet();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, ethernet);
		
		// Events fired through this support carry the Device as their source.
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return DEVICE_INFORMATION;
	}
	
	public static IDeviceInformation getDeviceInformationStatic()
	{
		return DEVICE_INFORMATION;
	}

	@Override
	public IDevice dependsOn()
	{
		// Reports no parent device, and getDependingDevices likewise reports none.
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
		return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
	}
	
	@Override
	public void setConnectionType(IConnectionType connectionType)
	{
		// Detaches from the previous type first, so its later changes are no longer forwarded. It
		// also drops that type's registered services before the new type sets up its own.
		if (m_ConnectionType != null)
		{
			m_ConnectionType.removePropertyChangeListener(this);
			this.clearRegisteredServices();
		}
		
		if (connectionType != null)
		{
			connectionType.addPropertyChangeListener(this);
		}
		
		m_ConnectionType = connectionType;
		
		// Precondition: the argument must be non-null and implement IServiceFactory, because
		// setupServices registers the device's services through it. Otherwise an
		// IllegalArgumentException is thrown.
		if (!(m_ConnectionType instanceof IServiceFactory))
		{
			String msg = "ConnectionType for a UMG605 must also implement IServiceFactory";
			throw new IllegalArgumentException(msg);
		}
		
		((IServiceFactory)m_ConnectionType).setupServices(this);
		
		// The old value is given as null, so PropertyChangeSupport fires even when the same type
		// is set again; an old value that is non-null and equal to the new one would suppress the
		// event.
		m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, connectionType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <A extends IConnectionType> A getConnectionType(ConnectionTypes conType)
	{
		// This is an unchecked cast, so the caller's target type decides A, and asking for the
		// wrong subtype ends in a ClassCastException at the caller's assignment. A key without an
		// entry, or null, yields null. For example, ModbusRTU returns the ConnectionTypeRTU built
		// in the constructor.
		return (A)m_ConnectionTypeMap.get(conType);
	}

	@Override
	public IConnectionType getConnectionType()
	{
		return m_ConnectionType;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Wraps the event again with this device as source, keeping its name and values.
		// PropertyChangeSupport still drops it when the old and new values are equal and non-null.
		PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		m_PropertyChangeSupport.firePropertyChange(evt2);
	}
	
}
