/*
 * Connection type for a device with no connection: it reports itself as not connectable, keeps no
 * connection string and ignores listeners and property changes. Its real work is setupServices,
 * which registers the configuration service and Modbus values service classes with the device and
 * injects a values service that is already open. Any two instances compare equal.
 */
package de.telranix.pasw.device.prodata.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.prodata.modbus.ModbusValuesService;
import de.telranix.pasw.device.prodata.modbus.ValuesService;
import de.telranix.pasw.device.prodata.services.IProdataValuesService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A IConnectionType implementation for a device without connection.
 *
 */
public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory {

  @Override
  public ConnectionTypes getConnectionType() {
    return ConnectionTypes.None;
  }

  @Override
  public boolean isConnectable() {
    return false;
  }

  /**
   * The reported state never changes, so the listener methods below store nothing.
   */
  @Override
  public ConnectionState getConnectionState() {
    return ConnectionState.NotConnectable;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  @Override
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }

  @Override
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
  }

  @Override
  public String getConnectionString() {
    return "";
  }

  @Override
  public void setConnectionString(String connString) {
    //not needed
  }

  /**
   * Shown in place of a connection string: the localized not-configured text in bold HTML.
   */
  @Override
  public String getDisplayConnectionString() {
    StringBuilder result = new StringBuilder();
    result.append("<html><b>"); //NOI18N
    result.append(Bundle.ProData_ConnectionNotConfigured());
    result.append("</b>"); //NOI18N    
    return result.toString();
  }

  @Override
  public void close() {
    //not needed
  }

  /**
   * ConfigurationService and ModbusValuesService are registered as classes for the device to
   * create, while the values service is built here and opened before injection, so the device
   * receives it already running.
   */
  @Override
  public void setupServices(IDevice device) {
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IProdataValuesService.class, ModbusValuesService.class);
    ValuesService valuesService = new ValuesService(device);
    valuesService.openService();
    device.injectService(IValuesService.class, valuesService);
  }

  @Override
  public void propertyChange(PropertyChangeEvent pce) {
    //not implemented as there will be never an propertyChange event
  }

  @Override
  public int hashCode() {
    return 7;
  }

  /**
   * Equality depends only on the runtime class, matching the constant hashCode, so all instances
   * are interchangeable as map or set keys.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    return true;
  }

  /**
   * Same empty key for every index.
   */
  @Override
  public String getSortKey(int i) {
    return "";
  }
}
