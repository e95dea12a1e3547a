/*
 * Acts as a Modbus connection type that installs the Prophi services on a device and forwards the
 * property change events it receives to its own listeners. setupServices registers four service
 * interfaces by their implementing class and injects an already opened ValuesService for
 * IValuesService. While forwarding events, it keeps the last ConnectionState value it saw, which
 * starts as ConnectionUnknown.
 */
package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.prophi.modbus.onlinevalues.OnlineDataService;
import de.telranix.pasw.device.prophi.services.IProphiValuesService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Modbus connection type for all PROPHI devices.
 */
public class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener
{
/** The property change support */
  private final PropertyChangeSupport m_PropertyChangeSupport;
/** The current state of the connection */
  private ConnectionState m_ConnectionState;


/**
 * Creates a new connection type modbus
 */
  public ConnectionTypeModbus()
  {
    m_ConnectionState = ConnectionState.ConnectionUnknown;
    m_PropertyChangeSupport = new PropertyChangeSupport(this);
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IServiceFactory#setupServices(de.telranix.pasw.device.IDevice)
 */
  public void setupServices(final IDevice p_Device)
  {
    // Only the class is handed over for these four services; no instance is created here.
    p_Device.registerService(IConfigurationService.class, ConfigurationService.class);
    p_Device.registerService(ISystemInfoService.class, SystemInfoService.class);
    p_Device.registerService(IOnlineDataService.class, OnlineDataService.class);
    p_Device.registerService(IProphiValuesService.class, ModbusValuesService.class);

    // IValuesService, by contrast, gets a concrete instance that is opened before injection, so
    // the device receives it ready for use.
    final ValuesService t_ValuesService = new ValuesService(p_Device);
    t_ValuesService.openService();
    p_Device.injectService(IValuesService.class, t_ValuesService);
  }

  /**
   * @return ConnectionState
   */
  public ConnectionState getConnectionState()
  {
    return m_ConnectionState;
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
    // The forwarded event names this object as its source and keeps the original property name and
    // old and new values.
    final PropertyChangeEvent t_Event = new PropertyChangeEvent(this, p_Evt.getPropertyName(), p_Evt.getOldValue(), p_Evt.getNewValue());
    if ("ConnectionState".equals(p_Evt.getPropertyName()))
    {
      // The cast expects the new value of a ConnectionState event to be a ConnectionState or null;
      // any other type throws ClassCastException.
      m_ConnectionState = (ConnectionState) p_Evt.getNewValue();
    }
    // PropertyChangeSupport does not fire when the old and new values are equal and non-null.
    m_PropertyChangeSupport.firePropertyChange(t_Event);
  }

/**
 * Returns the property change support
 * 
 * @return the property change support
 */
  protected PropertyChangeSupport getPropertyChangeSupport()
  {
    // Gives subclasses the same support object, so the events they fire reach the listeners added
    // here.
    return m_PropertyChangeSupport;
  }
}
