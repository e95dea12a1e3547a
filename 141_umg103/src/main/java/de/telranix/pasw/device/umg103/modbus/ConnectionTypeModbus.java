package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** This class sets up the support for devices by modbus protocol
 *
 *
 */
public class ConnectionTypeModbus implements
		IServiceFactory,
		PropertyChangeListener
{
	/** the saved connection status. */
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
	/** the support for property change events. */
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

	/** The Methode registers the services at the attached device  .
	 ** @param device The device for which the services must be registered.*/
	@Override
	public void setupServices(IDevice device)
	{
		// Each interface is the key that callers pass to getService to obtain the matching
		// implementation class.
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
	}

	// Getter

	/** Return the actual connection state
	 ** @return the actual connection state */
	public ConnectionState getConnectionState()
	{
		return this.m_ConnectionState;
	}

	// Methods

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		this.m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/** Receives property change events and passes them on via FirePropertyChange, used for the Connectionstate.
	 ** @param evt the caused event  */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Re-issued with this object as the source, so listeners see the connection type instead
		// of the original sender.
		PropertyChangeEvent evt2 = new PropertyChangeEvent(
				this,
				evt.getPropertyName(),
				evt.getOldValue(),
				evt.getNewValue());

		// Only "ConnectionState" updates the cached state, and its new value must be a
		// ConnectionState or the cast throws; all other properties are just forwarded.
		if ("ConnectionState".equals(evt.getPropertyName()))
		{
			this.m_ConnectionState = (ConnectionState) evt.getNewValue();
		}

		// PropertyChangeSupport does not fire when the old and new values are equal and non-null.
		this.m_PropertyChangeSupport.firePropertyChange(evt2);
	}

	// Protected Methods

	/** Return the PropertyChangesupport.
	 ** @return Event-Support */
	protected PropertyChangeSupport getPropertyChangeSupport()
	{
		return this.m_PropertyChangeSupport;
	}

	// Overrides

	/** Return the hash-Code for this connection type.
	 ** @return th Hash-Code */
	@Override
	public int hashCode()
	{
		// Constant, which matches equals treating every instance of this class as equal.
		return 7;
	}

	/** Compare this object with another.
	 ** @param obj the object to compare this object
	 ** @return true if this object and this object the same */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// An exact class comparison, so a subclass instance never equals this one.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		// No state is compared, so any two instances of this exact class are equal.
		return true;
	}
}
