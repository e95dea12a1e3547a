/*
 * Stands for the connection type used when no connection is set up. It reports itself as None and
 * not connectable, keeps no connection string, and ignores listeners and property events. As a
 * service factory it registers the offline ConfigurationService with the device. Its display
 * string shows, in bold HTML, a resource text saying that no connection is configured.
 */
package de.telranix.pasw.device.prophi.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory
{
    public ConnectionTypes getConnectionType()
    {
	return ConnectionTypes.None;
    }

    /**
     * Nicht verbindbar
     */
    public boolean isConnectable()
    {
	return false;
    }

    public ConnectionState getConnectionState()
    {
	return ConnectionState.NotConnectable;
    }

    /**
     * Listeners are not stored, so no change event is ever sent and the state stays
     * NotConnectable.
     */
    public void addPropertyChangeListener(PropertyChangeListener parmListener)
    {
    }

    public void addPropertyChangeListener(String parmPropertyName, PropertyChangeListener parmListener)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener parmListener)
    {
    }

    public void removePropertyChangeListener(String parmPropertyName, PropertyChangeListener parmListener)
    {
    }

    public String getConnectionString()
    {
	// Always empty, because setConnectionString discards its argument.
	return "";
    }

    public void setConnectionString(String parmConnectionString)
    {
    }

    public String getDisplayConnectionString()
    {
	final StringBuilder builder = new StringBuilder();
	builder.append("<html><b>");
	builder.append(ResourceTool.getResource("Prophi.ConnectionNotConfigured"));
	builder.append("</b>");
	return builder.toString();
    }

    public void close()
    {
    }

    @Override
    public void setupServices(IDevice parmDevice)
    {
	// This is the only service this connection type registers.
	parmDevice.registerService(IConfigurationService.class, ConfigurationService.class);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
    }

    @Override
    public String getSortKey(int index)
    {
	// Every index gives the same empty key.
	return "";
    }
}
