/*
 * Represents one energy meter in the plugin framework: it offers three ways to reach the meter (no
 * connection, Modbus RTU, Modbus TCP), holds the one currently chosen, and lets that choice
 * register the device's services. The connection types are built once in the constructor and kept
 * in a map, and setConnectionType moves the listener and the services over to the chosen one.
 * Property changes from the active connection type are sent on with the device as source, so
 * listeners on the device also see connection events. All instances share one static
 * DeviceInformation.
 */
package de.telranix.pasw.device.counteremseries;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.counteremseries.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.counteremseries.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.counteremseries.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.services.IServiceFactory;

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

public class Device
    extends AbstractDevice
    implements IDevice, PropertyChangeListener
{
	public static final Set<Input> INPUTS = Collections.unmodifiableSet(
	        EnumSet.of(Input.L1, Input.L2, Input.L3));
	/**
	 * Holds the same three phases as INPUTS, but as an array in the fixed index order L1, L2, L3.
	 */
	public static final Input[] INPUTARRAY = new Input[] {Input.L1, Input.L2, Input.L3};
	/**
	 * Single-byte charset for text read from the meter; DeviceVersionInfo uses it to decode the
	 * PID.
	 */
	public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

	private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
	private final PropertyChangeSupport m_PropertyChangeSupport;
	private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap;
	/**
	 * Stays null until setConnectionType is first called, so getConnectionType() returns null
	 * before then.
	 */
	private IConnectionType m_ConnectionType = null;

	public Device(final Lookup lookup)
	{
		super(lookup);
		ConnectionTypeNone oConnectionTypeNone = null;
		ConnectionTypeRTU oConnectionTypeRTU = null;
		ConnectionTypeModbusEthernet oConnectionTypeTCP = null;
		// The keys match CONNECTION_TYPE_SET, so getConnectionType(type) finds an entry for each
		// advertised type and returns null for any other.
		m_ConnectionTypeMap = new HashMap<>();
		oConnectionTypeNone = new ConnectionTypeNone();
		m_ConnectionTypeMap.put(ConnectionTypes.None, oConnectionTypeNone);
		oConnectionTypeRTU = new ConnectionTypeRTU();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, oConnectionTypeRTU);
		oConnectionTypeTCP = new ConnectionTypeModbusEthernet();
		m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, oConnectionTypeTCP);
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	@Override
	public IDeviceInformation getDeviceInformation()
	{
		return DEVICE_INFORMATION;
	}

	static public IDeviceInformation getDeviceInformationStatic()
	{
		// Lets PluginFactory reach the shared information without creating a device.
		return DEVICE_INFORMATION;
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
		// The wrapper stops callers from changing the private static set that all instances share.
		return Collections.<ConnectionTypes> unmodifiableSet(CONNECTION_TYPE_SET);
	}

	@Override
	public void setConnectionType(final IConnectionType pConnectionType)
	{
		if(!(pConnectionType instanceof IServiceFactory))
		{
			throw new IllegalArgumentException("ConnectionType for a EM3-5-Series must also implement IServiceFactory");
		}
		// The old type is released first, so it no longer forwards events here and its inherited
		// service registrations are cleared before the new type registers its own.
		if(m_ConnectionType != null)
		{
			m_ConnectionType.removePropertyChangeListener(this);
			clearRegisteredServices();
		}

		pConnectionType.addPropertyChangeListener(this);

		// A null argument or a type without IServiceFactory was rejected at the start, before the
		// old type was released.
		m_ConnectionType = pConnectionType;
		((IServiceFactory)m_ConnectionType).setupServices(this);
		// Because the old value is null, PropertyChangeSupport fires even when the same type is
		// set again.
		m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, m_ConnectionType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <A extends IConnectionType> A getConnectionType(ConnectionTypes type)
	{
		// This is an unchecked cast, so the caller's target type decides A, and a mismatched
		// target fails with ClassCastException at the call site.
		return (A)m_ConnectionTypeMap.get(type);
	}

	@Override
	public IConnectionType getConnectionType()
	{
		return m_ConnectionType;
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener oListener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(oListener);
	}

	@Override
	public void addPropertyChangeListener(final String sProperty, final PropertyChangeListener oListener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(sProperty, oListener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener oListener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(oListener);
	}

	@Override
	public void removePropertyChangeListener(final String sProperty, final PropertyChangeListener oListener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(sProperty, oListener);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent oEvent)
	{
		// Rebuilds the event so that its source is this device; the name and both values pass
		// through unchanged.
		PropertyChangeEvent oNewEvent = new PropertyChangeEvent(this, oEvent.getPropertyName(), oEvent.getOldValue(), oEvent.getNewValue());
		m_PropertyChangeSupport.firePropertyChange(oNewEvent);
	}
}
