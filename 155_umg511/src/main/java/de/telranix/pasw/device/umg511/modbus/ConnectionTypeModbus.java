/*
 * Base for the Modbus connection types: it registers the device services they share and relays
 * property change events. Events from whatever object it listens to are fired again with this
 * instance as source to the listeners added through the add methods. The "ConnectionState"
 * property is cached on the way, so getConnectionState can answer without a query. Subclasses fire
 * their own parameter events through getPropertyChangeSupport, so all events reach the same
 * listener list.
 */
package de.telranix.pasw.device.umg511.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.modbus.ResetValuesService;
import de.telranix.pasw.device.jasic.modbus.UpgradeService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.EggService;
import de.telranix.pasw.device.jasic.services.GraphicalDisplayService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IEggService;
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
import de.telranix.pasw.device.umg511.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class ConnectionTypeModbus implements PropertyChangeListener, IServiceFactory
{
	/**
	 * Holds the listener list and is created with this instance as source bean, so events that
	 * subclasses fire directly also carry this instance as source.
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * Last state seen in a "ConnectionState" event; only propertyChange writes it.
	 */
	private ConnectionState m_ConnectionState;

	public ConnectionTypeModbus()
	{
		// Stays ConnectionUnknown until the first "ConnectionState" event arrives.
		m_ConnectionState = ConnectionState.ConnectionUnknown;
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Maps each service key to the implementation class the device should use. Subclasses register
	 * their IFileService first and then call this. ValuesService backs both IValuesService and
	 * IValueNameResolverService, and OnlineDataFileService is keyed by its own class rather than
	 * an interface.
	 */
	@Override
	public void setupServices(IDevice argDevice)
	{
		argDevice.registerService(IConfigurationService.class, ConfigurationService.class);
		argDevice.registerService(ISystemInfoService.class, SystemInfoService.class);
		argDevice.registerService(IStorageService.class, StorageService.class);
		argDevice.registerService(OnlineDataFileService.class, OnlineDataFileService.class);
		argDevice.registerService(IOnlineDataService.class, OnlineDataService.class);
		argDevice.registerService(IBasicService.class, BasicService.class);
		argDevice.registerService(IDisplayService.class, GraphicalDisplayService.class);
		argDevice.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		argDevice.registerService(IUpgradeService.class, UpgradeService.class);
		argDevice.registerService(ITimeSetService.class, TimeSetService.class);
		argDevice.registerService(IEggService.class, EggService.class);
		argDevice.registerService(IMinMaxService.class, MinMaxService.class);
		argDevice.registerService(IValuesService.class, ValuesService.class);
		argDevice.registerService(IValueNameResolverService.class, ValuesService.class);
		argDevice.registerService(IResetValuesService.class, ResetValuesService.class);
	}

	public ConnectionState getConnectionState()
	{
		return m_ConnectionState;
	}

	/**
	 * Adds a PropertyChangeListener to the listener list. The listener is
	 * registered for all properties.
	 * 
	 * @param argListener
	 *            The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(final PropertyChangeListener argListener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(argListener);
	}

	/**
	 * Adds a PropertyChangeListener for a specific property. The listener will
	 * be invoked only when a call on firePropertyChange names that property.
	 * 
	 * @param argPropertyName
	 *            The name of the property to listen on
	 * @param argListener
	 *            The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(final String argPropertyName, final PropertyChangeListener argListener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(argPropertyName, argListener);
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * 
	 * @param argListener
	 */
	public void removePropertyChangeListener(final PropertyChangeListener argListener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(argListener);
	}

	/**
	 * Removes a PropertyChangeListener from the listener list.
	 * 
	 * @param argPropertyName
	 * @param argListener
	 */
	public void removePropertyChangeListener(final String argPropertyName, final PropertyChangeListener argListener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(argPropertyName, argListener);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent argEvt)
	{
		// Change source to this instance
		final PropertyChangeEvent newEvent = new PropertyChangeEvent(this, argEvt.getPropertyName(), argEvt.getOldValue(), argEvt.getNewValue());

		// The cache is updated before firing, so a listener that calls getConnectionState inside
		// its handler already sees the new value. A new value that is not a ConnectionState throws
		// ClassCastException here.
		if ("ConnectionState".equals(argEvt.getPropertyName()))
		{
			m_ConnectionState = (ConnectionState) argEvt.getNewValue();
		}

		// PropertyChangeSupport drops the event when old and new values are equal and non-null, so
		// a repeated state is not passed on.
		m_PropertyChangeSupport.firePropertyChange(newEvent);
	}

	/**
	 * Lets subclasses fire their own events on the shared listener list.
	 */
	protected PropertyChangeSupport getPropertyChangeSupport()
	{
		return m_PropertyChangeSupport;
	}
}
