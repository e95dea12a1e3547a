/*
 * Serves as the connection type of a device that has no connection. It reports
 * ConnectionTypes.None, is never connectable, keeps no state, and ignores listeners, connection
 * strings, close and property changes. Its only real work is building the HTML label shown in
 * place of a connection string. As a service factory, it also registers the services such a device
 * uses.
 */
package de.telranix.pasw.device.counteremseries.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.counteremseries.modbus.ValuesService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory {

  @Override
  public ConnectionTypes getConnectionType() {
    return ConnectionTypes.None;
  }
  
  @Override
  public boolean isConnectable() {
    // Always false, matching the NotConnectable state returned below, so callers have no
    // connection to open.
    return false;
  }
  
  @Override
  public ConnectionState getConnectionState() {
    return ConnectionState.NotConnectable;
  }
  
  @Override
  public void addPropertyChangeListener(PropertyChangeListener pcl) {
  }
  
  @Override
  public void addPropertyChangeListener(String property, PropertyChangeListener pcl) {
  }
  
  @Override
  public void removePropertyChangeListener(PropertyChangeListener pcl) {
  }
  
  @Override
  public void removePropertyChangeListener(String property, PropertyChangeListener pcl) {
  }
  
  @Override
  public String getConnectionString() {
    // Returns an empty string rather than null, as getSortKey does.
    return "";
  }
  
  @Override
  public void setConnectionString(String connectionString) {
  }
  
  @Override
  public String getDisplayConnectionString() {
          // Builds "<html><b>", then the localized text for the key
          // EM35Counter.ConnectionNotConfigured, then "</b>". The html prefix asks an HTML-capable
          // label to render the message in bold.
          StringBuilder htmlText = new StringBuilder();
        htmlText.append("<html><b>");
          htmlText.append(ResourceTool.getResource("EM35Counter.ConnectionNotConfigured"));
        htmlText.append("</b>");
        return htmlText.toString();
  }

  @Override
  public void close() {
  }

  @Override
  public String getSortKey(int column) {
    return "";
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
  }
  
    @Override
    public void setupServices(IDevice device) {
        // Pairs each service interface with its implementation. Configuration comes from this
        // package and only supplies defaults; values come from the modbus package.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IValuesService.class, ValuesService.class);
    }
  
}
