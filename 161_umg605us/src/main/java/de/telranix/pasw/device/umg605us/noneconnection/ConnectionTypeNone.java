/*
 * Stands for a device that has no connection: it reports the None connection type, is never
 * connectable and always answers NotConnectable. It has no fields, so listener registration,
 * setting the connection string and close all do nothing and nothing is ever notified. Callers can
 * still treat it like any other connection type. It also acts as a service factory: setupServices
 * registers the configuration and values service implementations on the device it is given.
 */
package de.telranix.pasw.device.umg605us.noneconnection;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.jasic.noneconnection.ConfigurationService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg605us.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This connection can be used in conjunction with offline connection or "no"
 * offline device configurations.
 */
public class ConnectionTypeNone implements IConnectionTypeNone, IServiceFactory {

	/**
	 * Constructor.
	 */
	public ConnectionTypeNone() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.telranix.pasw.device.IConnectionType#getConnectionType()
	 */
	@Override
	public ConnectionTypes getConnectionType() {
		// Fixed answer: no other connection type is ever reported.
		return ConnectionTypes.None;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.telranix.pasw.device.IConnectionType#isConnectable()
	 */
	@Override
	public boolean isConnectable() {
		// Always false, which matches the NotConnectable state below, so callers never try to open
		// this connection.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.telranix.pasw.device.IConnectionType#getConnectionState()
	 */
	@Override
	public ConnectionState getConnectionState() {
		// Constant state; it never changes, which is why the listener methods need to keep no one.
		return ConnectionState.NotConnectable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.telranix.pasw.device.IConnectionType#addPropertyChangeListener(java
	 * .beans.PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.telranix.pasw.device.IConnectionType#addPropertyChangeListener(java
	 * .lang .String, java.beans.PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.telranix.pasw.device.IConnectionType#removePropertyChangeListener(java
	 * .beans.PropertyChangeListener)
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.telranix.pasw.device.IConnectionType#removePropertyChangeListener(java
	 * .lang.String, java.beans.PropertyChangeListener)
	 */
	@Override
	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.telranix.pasw.device.IConnectionType#getConnectionString()
	 */
	@Override
	public String getConnectionString() {
		// setConnectionString discards its argument, so no stored string ever exists to return.
		return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.telranix.pasw.device.IConnectionType#setConnectionString(java.lang.String
	 * )
	 */
	@Override
	public void setConnectionString(String value) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.telranix.pasw.device.IConnectionType#getDisplayConnectionString()
	 */
	@Override
	public String getDisplayConnectionString() {
		// Builds a bold HTML snippet around the localized text for the resource key, so a display
		// shows a not-configured notice instead of an address.
		StringBuilder sb = new StringBuilder();
		sb.append("<html><b>");
		sb.append(ResourceTool.getResource("HMG600.ConnectionNotConfigured"));
		sb.append("</b>");
		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.telranix.pasw.device.IConnectionType#close()
	 */
	@Override
	public void close() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.telranix.pasw.device.services.IServiceFactory#setupServices(de.telranix
	 * .pasw.device.IDevice)
	 */
	@Override
	public void setupServices(IDevice device) {
		// Binds each service interface to an implementation class; only classes are passed, so no
		// service objects are built here. The configuration service comes from another device
		// package, while the values service is this device's own catalogue.
		device.registerService(IConfigurationService.class,
				ConfigurationService.class);
		device.registerService(IValuesService.class, ValuesService.class);
	}

	/**
	 * Incoming property change events are ignored.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}
}
