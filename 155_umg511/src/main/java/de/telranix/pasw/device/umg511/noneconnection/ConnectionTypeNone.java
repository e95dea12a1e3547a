/*
 * Stands in for a device that has no connection at all. It always reports the None type, is never
 * connectable and stays in the NotConnectable state. Listener registration and connection-string
 * updates are accepted but ignored. As a service factory it registers a configuration service and
 * a values service on the device.
 */
package de.telranix.pasw.device.umg511.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.jasic.noneconnection.ConfigurationService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg511.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory
{

  @Override
  public ConnectionTypes getConnectionType()
  {
    return ConnectionTypes.None;
  }

  @Override
  public boolean isConnectable()
  {
    // Kept consistent with getConnectionState, which reports NotConnectable.
    return false;
  }

  @Override
  public ConnectionState getConnectionState()
  {
    return ConnectionState.NotConnectable;
  }

  /**
   * Nothing is stored, because the reported state and connection string never change and so no
   * change event is ever fired.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {}

  @Override
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {}

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {}

  @Override
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
  {}

  @Override
  public String getConnectionString()
  {
    return "";
  }

  /**
   * The argument is dropped, so getConnectionString keeps returning an empty string.
   */
  @Override
  public void setConnectionString(String connectionString)
  {}

  @Override
  public String getDisplayConnectionString()
  {
    StringBuilder sb = new StringBuilder();
    // Builds an HTML fragment that shows the localized not-configured text in bold, for display in
    // place of a real address.
    sb.append("<html><b>").append(ResourceTool.getResource("HMG600.ConnectionNotConfigured")).append("</b>");
    return sb.toString();
  }

  @Override
  public void close()
  {}

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
  }

  @Override
  public void setupServices(IDevice device)
  {
    // Each service is registered by its interface together with its implementation class rather
    // than as an instance.
    device.registerService(IConfigurationService.class, ConfigurationService.class);
    device.registerService(IValuesService.class, ValuesService.class);
  }

}
