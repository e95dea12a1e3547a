package de.telranix.pasw.device.prophi;

import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.impl.AbstractDevice;
import de.telranix.pasw.device.prophi.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.prophi.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.prophi.noneconnection.ConnectionTypeNone;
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

/**
 * One device instance per plugin device. Property changes from the active connection type are
 * forwarded to this object's own listeners.
 */
public class Device extends AbstractDevice implements IDevice, PropertyChangeListener
{
 /**
  * The charset used by the prophi to send readable texts
  */
  public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
  
  /**
   * The connection types supported by the prophi
   */
  private static final Set<ConnectionTypes> CONNECTION_TYPE_SET = EnumSet.of(ConnectionTypes.None, ConnectionTypes.ModbusRTU, ConnectionTypes.ModbusTCP);
  
  /**
   * The general informations about the device
   */
  private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

  /**
   * Reference to ConnectionType
   */
  private final Map<ConnectionTypes, IConnectionType> m_ConnectionTypeMap;

/**
 * The property change support
 */
  private final PropertyChangeSupport m_PropertyChangeSupport;

/**
 * The current connection type
  */
  private IConnectionType m_ConnectionType;


/**
 * Constructor
 *
 * @param lookup the lookup of the device
 */
  public Device(final Lookup lookup)
  {
    super(lookup);
    // Stays null until setConnectionType is called, so getConnectionType returns null on a new
    // device.
    m_ConnectionType = null;
    // Each device owns one instance per supported connection type, so state held by those
    // instances is never shared between devices.
    m_ConnectionTypeMap = new HashMap<ConnectionTypes, IConnectionType>();
    final ConnectionTypeNone t_ConnectionTypeNone = new ConnectionTypeNone();
    m_ConnectionTypeMap.put(ConnectionTypes.None, t_ConnectionTypeNone);
    final ConnectionTypeRTU t_ConnectionTypeRTU = new ConnectionTypeRTU();
    m_ConnectionTypeMap.put(ConnectionTypes.ModbusRTU, t_ConnectionTypeRTU);
    final ConnectionTypeModbusEthernet t_ConnectionTypeEthernet = new ConnectionTypeModbusEthernet();
    m_ConnectionTypeMap.put(ConnectionTypes.ModbusTCP, t_ConnectionTypeEthernet);
    // Created with this as the source, so events fired here report the device and not the
    // connection type.
    m_PropertyChangeSupport = new PropertyChangeSupport(this);
  }

  @Override
  public IDeviceInformation getDeviceInformation()
  {
    // The same static instance is returned for every device.
    return DEVICE_INFORMATION;
  }

/**
 * Returns the general informations about the device without an instance.
 *
 * @return the device information
 */
  public static IDeviceInformation getDeviceInformationStatic()
  {
    return DEVICE_INFORMATION;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.IDevice#dependsOn()
 */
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
    // Wrapped so callers cannot change the shared static set.
    return Collections.unmodifiableSet(CONNECTION_TYPE_SET);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setConnectionType(final IConnectionType p_ConnectionType)
  {
    // A null connection type is rejected too, since null is never an instance of IServiceFactory;
    // the old connection stays attached.
    if (!(p_ConnectionType instanceof IServiceFactory))
    {
      throw new IllegalArgumentException("ConnectionType for a Prophi must also implement IServiceFactory");
    }
    // The old connection's services are cleared and its listener is detached before the new one is
    // attached. Otherwise events from both connections would reach this device.
    if (m_ConnectionType != null)
    {
      clearRegisteredServices();
      m_ConnectionType.removePropertyChangeListener(this);
    }
    p_ConnectionType.addPropertyChangeListener(this);
    m_ConnectionType = p_ConnectionType;
    @SuppressWarnings("rawtypes")
    final IServiceFactory t_ServiceFactory = (IServiceFactory) m_ConnectionType;
    // The connection type registers the services this device offers, so they always match the
    // current connection.
    t_ServiceFactory.setupServices(this);
    // The old value is passed as null, so the event fires for any non-null connection type, even
    // if the same one is set again.
    m_PropertyChangeSupport.firePropertyChange("ConnectionType", null, p_ConnectionType);
  }

/**
 * Method to get the connection type for the connection type enum p_ConnectionTypesEnum
 * 
 * @param <A>
 *          extends {@link IConnectionType}
 * @param p_ConnectionTypesEnum
 *          {@link ConnectionTypes}
 * @return Instance of {@link IConnectionType}
 */
  @SuppressWarnings("unchecked")
  public <A extends IConnectionType> A getConnectionType(final ConnectionTypes p_ConnectionTypesEnum)
  {
    // Returns null for a type missing from the map. A wrong A only fails with a ClassCastException
    // where the caller assigns the result.
    return (A) m_ConnectionTypeMap.get(p_ConnectionTypesEnum);
  }

  @Override
  public IConnectionType getConnectionType()
  {
    return m_ConnectionType;
  }

  public void addPropertyChangeListener(final PropertyChangeListener p_Listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(p_Listener);
  }

  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(final PropertyChangeListener p_Listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(p_Listener);
  }

  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

/*
 * (non-Javadoc)
 *
 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
 */

  public void propertyChange(final PropertyChangeEvent p_Evt)
  {
    // Re-created with this device as the source, so listeners here never see the connection type
    // as the sender.
    final PropertyChangeEvent t_Event = new PropertyChangeEvent(this, p_Evt.getPropertyName(), p_Evt.getOldValue(), p_Evt.getNewValue());
    m_PropertyChangeSupport.firePropertyChange(t_Event);
  }
}
