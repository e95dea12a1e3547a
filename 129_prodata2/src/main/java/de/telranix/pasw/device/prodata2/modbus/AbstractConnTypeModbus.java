/*
 * Base for Modbus connection types. setupServices registers the shared device services, then lets
 * a subclass add its own through setupAddServices. The object also listens for property changes
 * and caches the latest connection state from them. It re-fires each event to its own listeners
 * with itself as the source, through one PropertyChangeSupport that subclasses reach via
 * getPropertyChangeSupport.
 */
package de.telranix.pasw.device.prodata2.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.prodata2.modbus.services.ConfigurationService;
import de.telranix.pasw.device.prodata2.modbus.services.EventDisplayService;
import de.telranix.pasw.device.prodata2.modbus.services.GlobalValuesService;
import de.telranix.pasw.device.prodata2.modbus.services.OnlineDataService;
import de.telranix.pasw.device.prodata2.modbus.services.ResetValuesService;
import de.telranix.pasw.device.prodata2.modbus.services.StorageService;
import de.telranix.pasw.device.prodata2.modbus.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.prodata2.modbus.services.SystemInfoService;
import de.telranix.pasw.device.prodata2.modbus.services.TimeSetService;
import de.telranix.pasw.device.prodata2.modbus.services.UpgradeService;
import de.telranix.pasw.device.prodata2.modbus.services.ValuesMapperService;
import de.telranix.pasw.device.prodata2.services.ValuesService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IEventFetcherService;
import de.telranix.pasw.device.services.IGlobalValuesService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractConnTypeModbus implements IServiceFactory, PropertyChangeListener {

    /**
     * Stays ConnectionUnknown until an event named "ConnectionState" reaches propertyChange;
     * nothing else in this class writes it.
     */
    private ConnectionState m_ConnectionState =
        ConnectionState.ConnectionUnknown;

    /**
     * Created with this object as source and holds both all-property and per-property listeners.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport =
        new PropertyChangeSupport(this);

    public AbstractConnTypeModbus() { }


    /**
     * Maps each interface to an implementation class on the device. GlobalValuesService is
     * registered under both its interface and its own class, so it can be looked up either way.
     * ValuesMapperService is instead built, opened and injected as a ready instance. Subclass
     * additions come last, after the shared services are in place.
     */
    @Override
    public void setupServices(IDevice device) {
        device.registerService(
            IConfigurationService.class, ConfigurationService.class);
        device.registerService(
            ISystemInfoService.class, SystemInfoService.class);
        device.registerService(
            IUpgradeService.class, UpgradeService.class);
        device.registerService(
            IStorageService.class, StorageService.class);
        device.registerService(
            IOnlineDataService.class, OnlineDataService.class);
        device.registerService(
            ITimeSetService.class, TimeSetService.class);
        device.registerService(
            IResetValuesService.class, ResetValuesService.class);
        device.registerService(
            IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(
            GlobalValuesService.class, GlobalValuesService.class);
        device.registerService(
            IEventFetcherService.class, EventDisplayService.class);
        device.registerService(
            IValuesService.class, ValuesService.class);
        device.registerService(
            IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);


        ValuesMapperService valuesMapperService =
            new ValuesMapperService(device);
        // Opened before injection, so the device receives an already opened instance.
        valuesMapperService.openService();
        device.injectService(ValuesMapperService.class, valuesMapperService);

        setupAddServices(device);
    }


    /**
     * Called at the end of setupServices with the same device, for services specific to the
     * concrete connection type.
     */
    protected abstract void setupAddServices(IDevice device);


    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }


    /**
     * Add a PropertyChangeListener for all properties.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }



    /**
     * Add a PropertyChangeListener for a specific property.
     */
    public void addPropertyChangeListener(
        String propertyName,
        PropertyChangeListener listener) {

        m_PropertyChangeSupport.addPropertyChangeListener(
            propertyName, listener);
    }


    /**
     * Remove a PropertyChangeListener for all properties.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }


    /**
     * Remove a PropertyChangeListener for a single property.
     */
    public void removePropertyChangeListener(
        String propertyName,
        PropertyChangeListener listener) {

        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }



    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Only this property name updates the cached state. A non-null new value that is not a
        // ConnectionState makes the cast throw ClassCastException.
        if ("ConnectionState".equals(evt.getPropertyName())) {
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }

        // Copies name and values into a new event so this object's listeners see it, not the
        // original sender, as the source.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(
            this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());

        // PropertyChangeSupport delivers nothing when the old and new values are equal and
        // non-null.
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }


    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }


    /**
     * Every instance gets the same hash, which is consistent with equals treating all instances of
     * one concrete class as equal.
     */
    @Override
    public int hashCode() {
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

        // Compares exact runtime classes and no fields, so instances of different subclasses are
        // never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        return true;
    }
}
