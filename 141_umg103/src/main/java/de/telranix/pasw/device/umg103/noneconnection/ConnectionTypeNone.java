/*
 * Models a UMG103 that has no link to a device. Every query returns a fixed answer, and calls that
 * would change the connection string or add or remove listeners do nothing. setupServices
 * registers the device's configuration and values service classes. With no fields, any two
 * instances of this exact class are equal and share one hash code.
 */
package de.telranix.pasw.device.umg103.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg103.modbus.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Connection type of a UMG103 without a connection. The state is always NotConnectable; the
 * configuration comes from this package's ConfigurationService (defaults only), the values from
 * the Modbus value map.
 */
public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory {

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.None;
    }

    @Override
    public boolean isConnectable() {
        // Returns false in every case, in line with the NotConnectable state from
        // getConnectionState.
        return false;
    }

    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.NotConnectable;
    }

    /**
     * Listeners are accepted and dropped, since nothing here ever changes or fires a property
     * change.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    @Override
    public String getConnectionString() {
        return "";
    }

    @Override
    public void setConnectionString(String value) {
    }

    @Override
    public String getDisplayConnectionString() {
        // getConnectionString stays empty, while this returns the localized not-configured message
        // in HTML bold.
        return "<html><b>" + Bundle.UMG103_ConnectionNotConfigured() + "</b>";
    }

    @Override
    public void close() {
    }

    @Override
    public void setupServices(IDevice device) {
        // Registers classes, not instances, under each service interface.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IValuesService.class, ValuesService.class);
    }

    /**
     * Events passed in are ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public int hashCode() {
        // The constant fits equals below, which treats any two instances of this exact class as
        // equal, so they must share a hash code.
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing exact classes means a subclass instance never equals a plain instance, even
        // though both hash to 7.
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public String getSortKey(int index) {
        // Every index gets the same empty key.
        return "";
    }
}
