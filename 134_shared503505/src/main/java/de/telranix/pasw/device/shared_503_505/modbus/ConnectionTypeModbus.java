package de.telranix.pasw.device.shared_503_505.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.services.IServiceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Diese Klasse fasst Zugriffe auf Geräte via Modbus zusammen.
 */
public abstract class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener {

	/**
	 * Hilfeklasse für Events
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport;

	/**
	 * Hält den aktuellen Verbindungsstatus vor
	 */
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;

	/**
	 * Konstruktor
	 */
	public ConnectionTypeModbus() {
		// Events fired through this support carry this instance as their source.
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * ermittelt den Verbindungsstatus
	 * 
	 * @return ConnectionState
	 */
	public ConnectionState getConnectionState() {
		return m_ConnectionState;
	}

	/**
	 * Fügt dem Ereignis einen Listener hinzu.
	 * 
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * fügt einen Listener für ein bestimmtes ereignis hinzu.
	 * 
	 * @param propertyName String
	 * @param listener PropertyChangeListener
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Entfern einen Listener
	 * 
	 * @param listener PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Entfern einen Listener von einem bestimmten Ereignis
	 * 
	 * @param propertyName String
	 * @param listener PropertyChangeListener
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * prüft, ob ein Ereignis eingetreten ist auf welches hier reggiert werden muss.
	 * 
	 * @param e PropertyChangeEvent
	 */
	@Override public void propertyChange(PropertyChangeEvent e) {
		// Eventweiterleitung
		final PropertyChangeEvent event = new PropertyChangeEvent(this, e.getPropertyName(), e.getOldValue(), e.getNewValue());

		// reagiere auf ein paar Ereignisse
		if ("ConnectionState".equals(e.getPropertyName())) {
			// Updated before forwarding, so listeners that query getConnectionState() already see
			// the new state. The new value must be a ConnectionState, or the cast fails.
			m_ConnectionState = (ConnectionState) e.getNewValue();
		}

		// Achtung hier nur weiterleiten, als neues Event mit dieser Instanz als Quelle.
		m_PropertyChangeSupport.firePropertyChange(event);
	}

	protected PropertyChangeSupport getPropertyChangeSupport() {
		return m_PropertyChangeSupport;
	}
}
