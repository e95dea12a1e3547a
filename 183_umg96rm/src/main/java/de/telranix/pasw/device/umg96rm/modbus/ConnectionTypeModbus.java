/*
 * Acts as a service factory for a device reached over Modbus, and relays property change events
 * with itself as the source. setupServices maps each service key to an implementation class,
 * except the values service, which is handed over as a live instance. propertyChange re-sends each
 * incoming event to this object's own listeners and remembers the last "ConnectionState" value,
 * which getConnectionState returns. Until such an event arrives the state is ConnectionUnknown.
 * Equality and hash code depend only on the runtime class.
 */
package de.telranix.pasw.device.umg96rm.modbus;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.umg96rm.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg96rm.modbus.services.GlobalValuesReadService;
import de.telranix.pasw.device.umg96rm.modbus.services.GlobalValuesService;
import de.telranix.pasw.device.umg96rm.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg96rm.modbus.services.ModbusValuesService;
import de.telranix.pasw.device.umg96rm.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg96rm.modbus.services.OnlinePhasorService;
import de.telranix.pasw.device.umg96rm.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg96rm.modbus.services.StorageService;
import de.telranix.pasw.device.umg96rm.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg96rm.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg96rm.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg96rm.modbus.services.UpgradeService;
import de.telranix.pasw.device.umg96rm.modbus.services.ValuesService;
import de.telranix.pasw.device.umg96rm.services.IUMG96RMValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener {

	/**
	 * Changed only by propertyChange, and only for events named "ConnectionState".
	 */
	private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;

	/**
	 * Holds the listeners added through the add methods below; propertyChange and subclasses, via
	 * getPropertyChangeSupport, fire through it.
	 */
	private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

	@Override
	public void setupServices(IDevice device) {
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(IUMG96RMValuesService.class, ModbusValuesService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);
		device.registerService(IStorageService.class, StorageService.class);
		device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
		// The key here is the concrete class itself rather than an interface, so lookups must ask
		// for GlobalValuesReadService directly.
		device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
		// Unlike the other entries, which pass a class, this service is built with the device and
		// opened before injection, so the device receives an instance that is already open.
		ValuesService valuesService = new ValuesService(device);
		valuesService.openService();
		device.injectService(IValuesService.class, valuesService);
		device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
	}

	public ConnectionState getConnectionState() {
		return m_ConnectionState;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Re-fires the event with this object as source and tracks the connection state.
	 *
	 * @param evt incoming event
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The copy keeps the name and both values but names this object as source, so listeners
		// see this factory rather than the original emitter.
		PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		if ("ConnectionState".equals(evt.getPropertyName())) {
			// The cast requires the new value of this property to be a ConnectionState or null;
			// any other type throws ClassCastException. The state is stored before firing, so
			// listeners calling getConnectionState already see the new value.
			m_ConnectionState = (ConnectionState) evt.getNewValue();
		}
		// As with any PropertyChangeSupport event, nothing is delivered when the old and new
		// values are equal and non-null.
		m_PropertyChangeSupport.firePropertyChange(evt2);
	}
	
	/**
	 * Lets subclasses fire their own events to the same listeners.
	 */
	protected PropertyChangeSupport getPropertyChangeSupport() {
		return m_PropertyChangeSupport;
	}

	@Override
	public int hashCode() {
		// A constant is consistent with equals, which treats all instances of one class as equal.
		return 7;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Compares runtime classes rather than using instanceof, so a subclass instance never
		// equals a base or sibling instance; the connection state and listeners are ignored.
		if (getClass() != obj.getClass()) {
			return false;
		}
		return true;
	}

}
