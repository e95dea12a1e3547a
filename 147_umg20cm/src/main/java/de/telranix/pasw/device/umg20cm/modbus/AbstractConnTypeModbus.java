/*
 * Registers the Modbus service implementations with a device and relays property change events
 * from the connection, caching the latest connection state. setupServices registers seven service
 * classes, then builds an opened values service instance, injects it, and finally calls the
 * subclass hook setupAddServices. propertyChange records ConnectionState updates and re-fires
 * every incoming event with this object as source to its own listeners.
 */
package de.telranix.pasw.device.umg20cm.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg20cm.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg20cm.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg20cm.modbus.services.ModbusValuesService;
import de.telranix.pasw.device.umg20cm.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg20cm.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg20cm.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg20cm.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg20cm.modbus.services.UpgradeService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractConnTypeModbus implements IServiceFactory, PropertyChangeListener {

	// Connectionstate
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
	
	// Property change event
	private final PropertyChangeSupport m_PropertyChangeSupport;
	
	public AbstractConnTypeModbus(){
		m_PropertyChangeSupport = new PropertyChangeSupport(this);
	}
	
	@Override
	public void setupServices(IDevice device) {
	
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		
		// Add ValuesService
		ModbusValuesService valuesService = new ModbusValuesService(device);
		// openService is called before injectService, so the device receives a values instance
		// that has already been opened, unlike the seven entries above, which are registered as
		// classes only.
		valuesService.openService();
		device.injectService(IValuesService.class, valuesService);	
		// Add specific additional services
		setupAddServices(device);
	}
	
	/**
	 * Add specific additional services
	 * @param device device the services are registered at
	 */
	protected abstract void setupAddServices(IDevice device);

	/**
	 * Returns the state of connection.
	 *
	 * @return {@link ConnectionState}
	 */
	public ConnectionState getConnectionState(){
		// Remains ConnectionUnknown until an event named "ConnectionState" arrives through
		// propertyChange.
		return m_ConnectionState;
	}
	
	// <editor-fold defaultstate="collapsed" desc="Property change handling">
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);		
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {		
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		// Only events named "ConnectionState" update the cached state, and the new value is cast
		// to ConnectionState, so any other type there throws ClassCastException before the event
		// is re-fired.
		if ("ConnectionState".equals(evt.getPropertyName()))
			m_ConnectionState = (ConnectionState) evt.getNewValue();
		
	    // Re-fire the event with this object as source
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        // Firing through PropertyChangeSupport skips delivery when old and new values are both
        // non-null and equal, so a repeated state reaches no listeners.
        m_PropertyChangeSupport.firePropertyChange(evt2);		
	}
    /**
     * Lets subclasses fire their own events to the same listeners that receive the relayed ones.
     */
    protected PropertyChangeSupport getPropertyChangeSupport(){
        return m_PropertyChangeSupport;
    }
	
	//</editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="hashCode() and equals()">
	
	@Override
	public int hashCode() {
		// A constant hash stays consistent with equals, which treats any two instances of the same
		// runtime class as equal.
		int hash = 7;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact runtime class comparison, so instances of two different subclasses never compare
		// equal, while two instances of one subclass always do.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		return true;
	}
	//</editor-fold>
	
	
	}
