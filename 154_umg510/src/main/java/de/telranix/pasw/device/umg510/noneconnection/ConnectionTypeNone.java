/*
 * Acts as the connection type of a UMG510 device that has no configured connection. It reports the
 * None type, is never connectable and always returns the NotConnectable state. It has no
 * connection string, and listener registration, string updates, property changes and close do
 * nothing. Its one active part is setupServices, which registers the offline ConfigurationService
 * from this package for configuration while values still come from ValuesService.
 */
package de.telranix.pasw.device.umg510.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.IServiceFactory;
import de.telranix.pasw.device.umg510.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory
{
    public ConnectionTypeNone()
    {
    }

    @Override
    public ConnectionTypes getConnectionType()
    {
        return ConnectionTypes.None;
    }

    @Override
    public boolean isConnectable()
    {
        // Always false, in line with the constant NotConnectable state from getConnectionState.
        return false;
    }

    @Override
    public ConnectionState getConnectionState()
    {
        return ConnectionState.NotConnectable;
    }

    /**
     * The state reported here never changes, so no change events could ever be fired; this and the
     * other three listener methods keep no listeners.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
    }

    @Override
    public String getConnectionString()
    {
        return "";
    }

    @Override
    public String getDisplayConnectionString()
    {
        // Wraps the localized not-configured resource text in HTML bold markup; for a resource
        // text X the result is "<html><b>X</b>".
        StringBuilder lBuilder = new StringBuilder();
        lBuilder.append("<html><b>").append(ResourceTool.getResource("UMG510.ConnectionNotConfigured")); // NO18N
        lBuilder.append("</b>");
        return lBuilder.toString();
    }

    @Override
    public void setConnectionString(String connectionString)
    {
    }

    @Override
    public void close() throws IOException
    {
    }

    @Override
    public void setupServices(IDevice device)
    {
        // The fully qualified name selects this package's ConfigurationService, which has the same
        // simple name as the one in the services package.
        device.registerService(IConfigurationService.class, de.telranix.pasw.device.umg510.noneconnection.ConfigurationService.class);
        device.registerService(IValuesService.class, ValuesService.class);
    }

    @Override
    public void propertyChange(PropertyChangeEvent PropertyChangeEvent)
    {
    }

    @Override
    public String getSortKey(int index)
    {
        // Every index yields the same empty key, so sorting by it gives no order among entries of
        // this connection type.
        return "";
    }
}
