package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.genericmodbus.services.ConfigurationService;
import de.telranix.pasw.device.genericmodbus.services.SystemInfoService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Service factory of the generic modbus connection type. Forwards received property
 * changes as its own and tracks the connection state.
 *  
 */
public class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener {

	/** Propertychange event. */
	private final PropertyChangeSupport m_PropertyChangeSupport;

	/** Connectionsstate. */
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;

	/**
	 * Constructor.
	 */
	public ConnectionTypeModbus() {
		// Events fired through this support name this factory as their source.
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * 
	 * @see de.telranix.pasw.device.services.IServiceFactory#setupServices(de.telranix.pasw.device.IDevice)
	 */
	@Override
	public void setupServices(IDevice device) {
		// Maps each service interface to its implementation class; OnlineDataService and
		// ValuesService come from this package.
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
	}

	/**
	 * Returns the last received connection state.
	 *  
	 * @return ConnectionState.
	 */
	public ConnectionState getConnectionState() {
		// Stays ConnectionUnknown until a "ConnectionState" event has been received.
		return m_ConnectionState;
	}

	/**
	 * Adds a listener for all properties.
	 * 
	 * @param listener the listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Adds a listener for the given property.
	 * 
	 * @param propertyName name of the property.
	 * @param listener the listener.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Removes a listener for all properties.
	 * 
	 * @param listener the listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Removes a listener for the given property.
	 * 
	 * @param propertyName name of the property.
	 * @param listener the listener.
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Forwards the event with this instance as source.
	 * 
	 * @param evt  PropertyChangeEvent.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Rebuilt with this factory as source, so listeners see the factory rather than the
		// original sender.
		final PropertyChangeEvent event = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());

		// The state is cached before forwarding, so listeners reading getConnectionState during
		// the event see the new value. The new value must be a ConnectionState, otherwise the cast
		// throws.
		if ("ConnectionState".equals(evt.getPropertyName())) {
			m_ConnectionState = (ConnectionState) evt.getNewValue();
		}

		// PropertyChangeSupport drops the event when the old and new values are equal and
		// non-null.
		m_PropertyChangeSupport.firePropertyChange(event);
	}

	/**
	 * Returns the propertychangesupport.
	 *
	 * @return PropertyChangeSupport.
	 */
	protected PropertyChangeSupport getPropertyChangeSupport() {
		// Lets subclasses fire their own events to the same listeners.
		return m_PropertyChangeSupport;
	}

}
