package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counteremseries.noneconnection.ConfigurationService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Basisklasse der Modbus-Verbindungsklassen
 * 
 */
public class ConnectionTypeModbus
    implements IServiceFactory, PropertyChangeListener
{
	/**
	 * Events fired here carry this object as source. Subclasses reach the same support through
	 * getPropertyChangeSupport.
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport;
	/**
	 * Stays ConnectionUnknown until a "ConnectionState" event arrives in propertyChange.
	 */
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;

	/**
	 * Konstruktor
	 */
	public ConnectionTypeModbus()
	{
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Called by Device.setConnectionType after the previous services are cleared. The
	 * configuration service is the same class the none connection uses.
	 */
	@Override
	public void setupServices(final IDevice pDevice)
	{
		pDevice.registerService(IConfigurationService.class, ConfigurationService.class);
		pDevice.registerService(ISystemInfoService.class, SystemInfoService.class);
		pDevice.registerService(IOnlineDataService.class, OnlineDataService.class);
		pDevice.registerService(IValuesService.class, ValuesService.class);
	}

	/**
	 * Liefert den Verbindungszustand zurück
	 * 
	 * @return Verbindungszustand (ConnectionState)
	 */
	public ConnectionState getConnectionState()
	{
		return m_ConnectionState;
	}

	/**
	 * fügt einen PropertyChangeListener hinzu
	 * 
	 * @param pListener Von PropertyChangeListener abgeleitete Klasse
	 */
	public void addPropertyChangeListener(final PropertyChangeListener pListener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(pListener);
	}

	/**
	 * fügt einen Objekt spezifischen PropertyChangeListener hinzu
	 * 
	 * @param pProperty Name des Objektes
	 * @param pListener Von PropertyChangeListener abgeleitete Klasse
	 */
	public void addPropertyChangeListener(final String pProperty, final PropertyChangeListener pListener)
	{
		m_PropertyChangeSupport.addPropertyChangeListener(pProperty, pListener);
	}

	/**
	 * Entfernt einen PropertyChangeListener
	 * 
	 * @param pListener Von PropertyChangeListener abgeleitete Klasse
	 */
	public void removePropertyChangeListener(final PropertyChangeListener pListener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(pListener);
	}

	/**
	 * Entfernt einen Objekt spezifischen PropertyChangeListener
	 * 
	 * @param pProperty Name des Objektes
	 * @param pListener Von PropertyChangeListener abgeleitete Klasse
	 */
	public void removePropertyChangeListener(final String pProperty, final PropertyChangeListener pListener)
	{
		m_PropertyChangeSupport.removePropertyChangeListener(pProperty, pListener);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent pEvent)
	{
		// Re-sourced so listeners see this connection type as the origin.
		PropertyChangeEvent oEvent = new PropertyChangeEvent(this, pEvent.getPropertyName(), pEvent.getOldValue(), pEvent.getNewValue());

		// Only "ConnectionState" is cached. Its new value must be a ConnectionState, or the cast
		// throws and the event is not forwarded.
		if("ConnectionState".equals(pEvent.getPropertyName()))
		{
			m_ConnectionState = (ConnectionState)pEvent.getNewValue();
		}

		// Forwarded after caching, so a listener calling getConnectionState already sees the new
		// state.
		m_PropertyChangeSupport.firePropertyChange(oEvent);
	}

	/**
	 * Liefert eine Referenz auf die PropertyChangeSupport zurück (für Klasen, die von dieser Klasse abgeleitet sind)
	 * 
	 * @return PropertyChangeSupport
	 */
	protected PropertyChangeSupport getPropertyChangeSupport()
	{
		return m_PropertyChangeSupport;
	}
}
