/*
 * Stands for a device with no connection configured. It reports connection type None and is never
 * connectable, ignores listeners and connection strings, and shows a bold "not configured" label.
 * As a service factory it registers a configuration service and a values service on the device.
 * All instances of this exact class compare equal and share one hash code.
 */
package de.telranix.pasw.device.umg507.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg507.modbus.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory {

    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.None;
    }

    public boolean isConnectable() {
        return false;
    }

    public ConnectionState getConnectionState() {
        return ConnectionState.NotConnectable;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    public String getConnectionString() {
        return "";
    }

    public void setConnectionString(String value) {
    }

    /**
     * Wraps the localized not-configured message from Bundle in bold HTML for display.
     */
    public String getDisplayConnectionString() {
        StringBuilder result = new StringBuilder();
        result.append("<html><b>");
        result.append(Bundle.UMG507_ConnectionNotConfigured());
        result.append("</b>");
        return result.toString();
    }

    public void close() {
    }

    @Override
    public void setupServices(IDevice dev) {
        // The configuration service is fully qualified to pick this package's version, while the
        // values service is the one imported from the umg507 modbus package.
        dev.registerService(IConfigurationService.class, de.telranix.pasw.device.umg507.noneconnection.ConfigurationService.class);
        dev.registerService(IValuesService.class, ValuesService.class);
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, which treats every instance of this class
        // as equal.
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so a subclass instance never equals one of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }

    public String getSortKey(int p) {
        // Returns the same empty key for any p.
        return "";
    }
}
