/*
 * Provides the shared base for Modbus connection types: it registers a fixed set of device
 * services, using the Modbus reset and upgrade services, then lets subclasses add a file service
 * and extras through two hooks. It also relays property events from other sources to its own
 * listeners with itself as source, and keeps the last ConnectionState it relayed. Unlike the IP
 * base it holds no host name, and setupServices is not final, so subclasses may override it.
 */
package de.telranix.pasw.device.jasic.modbusconn.baseimpl;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.device.core.status.api.IStatusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.jasic.modbus.ResetValuesService;
import de.telranix.pasw.device.jasic.modbus.UpgradeService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFileService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.EggService;
import de.telranix.pasw.device.jasic.services.GlobalValuesReadService;
import de.telranix.pasw.device.jasic.services.GlobalValuesService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StatusService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.jasic.services.WatchdogService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class for all Modbus connection types.
 */
public abstract class AbstractConnectionTypeModbus implements IConnectionType, PropertyChangeListener, IServiceFactory {

    /**
     * Connection state.
     */
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
    /**
     * All events fired here, including those relayed by propertyChange, use this object as source.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Registers file service, can be overridden.
     *
     * @param device device
     */
    protected abstract void registerFileService(IDevice device);

    /**
     * Registers additional services, can be overridden.
     *
     * @param device device
     */
    protected abstract void registerAdditionalServices(IDevice device);

    /**
     * The hooks run only after the shared registrations; a subclass that overrides this method
     * without calling super skips all of them, the hooks included.
     */
    @Override
    public void setupServices(final IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
        device.registerService(IBasicService.class, BasicService.class);
        device.registerService(IWatchdogService.class, WatchdogService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        // The upgrade and reset services registered here are the Modbus variants, in contrast to
        // the TCP/IP ones used by the IP base.
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IEggService.class, EggService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        // Keyed by its concrete class, not by an interface, so lookups must use that class.
        device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        device.registerService(IStatusService.class, StatusService.class);

        registerFileService(device);
        registerAdditionalServices(device);
    }

    /**
     * Stays ConnectionUnknown until propertyChange has received a ConnectionState event.
     */
    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Named listeners receive only events whose property name matches.
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Re-creates each incoming event with this object as source; every property name is passed
        // on, not just ConnectionState.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        if ("ConnectionState".equals(evt.getPropertyName())) {
            // A new value that is not a ConnectionState throws ClassCastException here and the
            // event is not re-fired; a null value is stored, and getConnectionState then returns
            // null.
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        // Equal non-null old and new values produce no notification.
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    /**
     * Gives subclasses the same listener list, so their own events reach listeners added through
     * this class.
     */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

}
