/*
 * Stands in for a device connection when none is configured. It reports the None type and the
 * NotConnectable state, keeps no connection string, and ignores listeners, setters, property
 * events and close. Its only visible output is an HTML label built from a resource text. As a
 * service factory it registers the generic Modbus configuration service on the device it is set up
 * for.
 */
package de.telranix.pasw.device.genericmodbus.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.genericmodbus.services.ConfigurationService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory{

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.None;
    }

    @Override
    public boolean isConnectable() {
        // Matches the NotConnectable state below, so callers are never offered a way to open this
        // connection.
        return false;
    }

    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.NotConnectable;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
    }

    @Override
    public String getConnectionString() {
        return "";
    }

    @Override
    public String getDisplayConnectionString() {
        // The text opens with <html> and a bold tag, so an HTML-aware label shows the localized
        // not-configured text in bold; only the bold tag is closed.
        StringBuilder sb = new StringBuilder();
        sb.append("<html><b>");
        sb.append(ResourceTool.getResource("GenericModbus.ConnectionNotConfigured"));
        sb.append("</b>");
        return sb.toString();
    }

    @Override
    public void setConnectionString(String value) {
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public void setupServices(IDevice device) {
        // Registers the implementation class, not an instance, so the device builds the
        // ConfigurationService itself. It is the one service this connection type provides.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }
}
