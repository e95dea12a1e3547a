/*
 * Models a device connection that does not exist: it reports type None and state NotConnectable,
 * is never connectable, stores no connection string, and ignores listeners and property changes.
 * Through setupServices it still registers configuration and values service implementations with
 * the device.
 */
package de.telranix.pasw.device.umg96s.noneconnection;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg96s.modbus.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory
{
	public ConnectionTypeNone() {
	}

	public ConnectionTypes getConnectionType() {
		return ConnectionTypes.None;
	}

	public boolean isConnectable() {
		return false;
	}

	public ConnectionState getConnectionState() {
		return ConnectionState.NotConnectable;
	}

	/**
	 * Listeners are discarded, so no property change event ever reaches them.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	}

	public String getConnectionString() {
		// No string is stored, so this always returns empty, and setConnectionString leaves that
		// unchanged.
		return "";
	}

	public void setConnectionString(String connectionString) {
	}

	public String getDisplayConnectionString() {
		// Builds "<html><b>" plus the localized not-configured text plus "</b>" for display.
		StringBuilder ret = new StringBuilder();

		ret.append("<html><b>").
			  append(ResourceTool.getResource("UMG96S.ConnectionNotConfigured")).
			  append("</b>");

		return ret.toString();
	}

	@Override
	public void setupServices(IDevice device) {
		// ConfigurationService is not imported, so it resolves to this class's own package.
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IValuesService.class, ValuesService.class);
	}

	public void close() {
	}

	public void propertyChange(PropertyChangeEvent pce) {
	}
}
