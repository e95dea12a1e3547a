/*
 * Acts as the service factory for a generic Modbus connection type and as a relay for property
 * changes. setupServices registers this module's fixed set of service implementations on a device
 * and then lets the subclass add its own through setupAddServices. Events received in
 * propertyChange are re-sent to this object's listeners with this object as the source. A
 * "ConnectionState" event also updates the cached state that getConnectionState returns.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.modbusext.services.IConfigureModbusTemplateService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.genericmodbus.services.ConfigurationService;
import de.telranix.pasw.device.genericmodbus.services.ConfigureModbusTemplateService;
import de.telranix.pasw.device.genericmodbus.services.SystemInfoService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Central class for GenericModbus services
 */
public abstract class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener {

  /**
   * Stays ConnectionUnknown until a "ConnectionState" event arrives; it is changed only in
   * propertyChange.
   */
  private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
  private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

  @Override
  public void setupServices(IDevice device) {
    // The same seven interface-to-class pairs are also registered by
    // ServiceRegistrator.setUpServices.
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IConfigureModbusTemplateService.class, ConfigureModbusTemplateService.class);
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    device.registerService(IValuesService.class, ValuesService.class);
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
    // Runs after the common registrations, so a subclass that registers one of the same interfaces
    // does so last; what a repeated registration does is up to the device.
    setupAddServices(device);
  }

  /**
   * Registers module-specific services
   *
   * @param device
   */
  protected abstract void setupAddServices(IDevice device);

  public ConnectionState getConnectionState() {
    return m_ConnectionState;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The event is rebuilt so that listeners registered here see this object as the source rather
    // than the original sender.
    PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    if ("ConnectionState".equals(evt.getPropertyName())) {
      // The cast expects the new value of a "ConnectionState" event to be a ConnectionState. Any
      // other type throws ClassCastException before the event is forwarded.
      m_ConnectionState = (ConnectionState) evt.getNewValue();
    }
    // PropertyChangeSupport does not fire when the old and new values are equal and non-null, so
    // such events are dropped here, although the cached state above is still updated.
    m_PropertyChangeSupport.firePropertyChange(evt2);
  }

  /**
   * Lets subclasses fire their own events to the same listeners.
   */
  protected PropertyChangeSupport getPropertyChangeSupport() {
    return m_PropertyChangeSupport;
  }
}
