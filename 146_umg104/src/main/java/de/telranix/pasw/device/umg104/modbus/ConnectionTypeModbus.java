/*
 * Acts as a Modbus connection type that tells a device which service implementation backs each
 * service interface and relays property changes to its own listeners. An instance is registered as
 * a listener on some event source, and each event it receives is re-issued with itself as the
 * source. Along the way it records the latest "ConnectionState" value, so getConnectionState
 * reflects the last such event forwarded. Subclasses share the same listener list through
 * getPropertyChangeSupport.
 */
package de.telranix.pasw.device.umg104.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.modbus.UpgradeService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg104.services.MinMaxService;
import de.telranix.pasw.device.umg104.services.OnlineDataService;
import de.telranix.pasw.device.umg104.services.ResetValuesService;
import de.telranix.pasw.device.umg104.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class ConnectionTypeModbus implements PropertyChangeListener,
IServiceFactory {

	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * Stays ConnectionUnknown until the first event named "ConnectionState" arrives in
	 * propertyChange; nothing else in this class writes it.
	 */
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;

	public ConnectionTypeModbus() {
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Pairs each service interface with the class the device should use for it. The pairs are
	 * passed straight to registerService in this order, and the class only records them on the
	 * device.
	 */
	@Override
	public void setupServices(IDevice device) {
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IStorageService.class, StorageService.class);
		// Registered under its own class rather than an interface, so callers must look it up by
		// OnlineDataFileService.class.
		device.registerService(OnlineDataFileService.class, OnlineDataFileService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        // The same ValuesService class backs both IValuesService and IValueNameResolverService.
        device.registerService(IValueNameResolverService.class, ValuesService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
	}

	public ConnectionState getConnectionState() {
		return m_ConnectionState;
	}

	/**
	 * Adds a PropertyChangeListener to the listener list.
	 * @param listener  The listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Adds a PropertyChangeListener for a specific property to the listener list.
	 * @param propertyName  The name of the property to listen on.
	 * @param listener      The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * @param listener      The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Removes a PropertyChangeListener for a specific property from the listener list.
	 * @param propertyName  The name of the property to listen on.
	 * @param listener      The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Copies name, old and new value but makes this object the source, so listeners see the
		// connection type rather than the original emitter.
		PropertyChangeEvent newEvent = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());

		// The state is updated before firing, so a listener that calls getConnectionState during
		// the event already sees the new value. The cast throws ClassCastException if the new
		// value is not a ConnectionState, and a null new value sets the state to null.
		if ("ConnectionState".equals(evt.getPropertyName())) {
			m_ConnectionState = (ConnectionState) evt.getNewValue();
		}

		// PropertyChangeSupport skips the notification when old and new values are equal and
		// non-null, but the state assignment above has already happened.
		m_PropertyChangeSupport.firePropertyChange(newEvent);
	}

	/**
	 * Lets subclasses fire their own events to the same listeners that were added through the
	 * public add methods.
	 */
	protected PropertyChangeSupport getPropertyChangeSupport() {
		return m_PropertyChangeSupport;
	}
}
