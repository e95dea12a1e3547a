/*
 * Wires the Modbus-specific service implementations into a device and relays property changes from
 * a connection to its own listeners. setupServices maps each service interface to an
 * implementation class and, for IValuesService, injects a single instance that is already opened.
 * propertyChange re-fires every incoming event with this object as its source. For the
 * "ConnectionState" property it also keeps the new value, so getConnectionState can answer without
 * a query.
 */
package de.telranix.pasw.device.prodata.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.prodata.modbus.onlinevalues.OnlineDataService;
import de.telranix.pasw.device.prodata.services.ConfigurationService;
import de.telranix.pasw.device.prodata.services.IProdataValuesService;
import de.telranix.pasw.device.prodata.services.ResetValuesService;
import de.telranix.pasw.device.prodata.services.StorageService;
import de.telranix.pasw.device.prodata.services.TimeSetService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener {
    /**
     * Starts as ConnectionUnknown and changes only when a "ConnectionState" event arrives through
     * propertyChange.
     */
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    
    @Override
    public void setupServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        // IProdataValuesService is served by ModbusValuesService, which ValuesService below reads
        // from to build its own value map.
        device.registerService(IProdataValuesService.class, ModbusValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        
        // ValuesService is built, opened and injected as one object rather than registered as a
        // class, so the device receives it already opened.
        ValuesService valuesService = new ValuesService(device);
        valuesService.openService();
        device.injectService(IValuesService.class, valuesService);
     }

    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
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

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event is copied so that listeners see this object as the source, with old and new
        // values unchanged; PropertyChangeSupport drops it when both values are equal and
        // non-null.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(),evt.getOldValue(),evt.getNewValue());
        // Events with any other property name are forwarded without touching the stored state.
        if ("ConnectionState".equals(evt.getPropertyName())) {
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

    
    /**
     * The constant hash agrees with equals below, where any two instances of exactly the same
     * class are equal.
     */
    @Override
    public int hashCode() {
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof keeps a subclass instance unequal to a
        // plain ConnectionTypeModbus, so equality stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        return true;
    }

}
