/*
 * Represents the connection type of a device with no connection. It reports itself as not
 * connectable, ignores listeners, connection strings and closing, and shows a localized bold "not
 * configured" label. Its real work is in setupServices, which equips the device with services that
 * need no link: a values service, a configuration service built on default configurations, a dummy
 * supported-values service and an identity type mapping.
 */
package de.telranix.pasw.device.umg20cm.noneconnection;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg20cm.noneconnection.services.ConfigurationService;
import de.telranix.pasw.device.umg20cm.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

  @Override
  public ConnectionTypes getConnectionType() {
    return ConnectionTypes.None;
  }

  /**
   * Fixed at false so callers never try to open this connection, and getConnectionState matches it
   * with NotConnectable.
   */
  public boolean isConnectable() {
    return false;
  }

  public ConnectionState getConnectionState() {
    return ConnectionState.NotConnectable;
  }

  /**
   * Listeners are dropped because no property of this type ever changes, so there is never
   * anything to fire.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Nothing to do:
  }

  public void addPropertyChangeListener(String propName,
      PropertyChangeListener listener) {
    // Nothing to do:
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Nothing to do:
  }

  public void removePropertyChangeListener(String propName,
      PropertyChangeListener listener) {
    // Nothing to do:
  }

  /**
   * Empty for every call, and setConnectionString discards its argument, so this value never
   * changes.
   */
  public String getConnectionString() {
    return "";
  }

  public void setConnectionString(String connString) {
    // Nothing to do:
  }

  /**
   * Wraps the localized message in HTML bold markup so that a label which renders HTML shows it
   * emphasized.
   */
  public String getDisplayConnectionString() {
    return "<html><b>" + Bundle.Device_ConnectionNotConfigured() + "</b>";
  }

  public void close() {
    // Nothing to do:
  }

  /**
   * The first three services are registered as classes for the device to build, while the type
   * mapping service is injected as a ready instance made for this device.
   */
  @Override
  public void setupServices(IDevice device) {
    device.registerService(IValuesService.class,
        ValuesService.class);
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Nothing to do
  }

  /**
   * A constant hash agrees with equals, which treats any two instances of exactly this class as
   * equal, so every instance hashes to 7.
   */
  @Override
  public int hashCode() {
    return 7;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Compares exact runtime classes, so a subclass instance is never equal to a
    // ConnectionTypeNone, nor the reverse.
    if (getClass() != obj.getClass()) {
      return false;
    }
    return true;
  }

  /**
   * Gives the same empty key for every index, so no instance orders before another.
   */
  public String getSortKey(int index) {
    return "";
  }

}
