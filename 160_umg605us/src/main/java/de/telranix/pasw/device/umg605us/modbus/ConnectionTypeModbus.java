/*
 * Base for this device's Modbus connection types: it maps each service interface to the
 * implementation class the device should create, and relays property changes to its own listeners.
 * Instances act as listeners on some other source; each event they receive is re-fired with this
 * object as source, and events named ConnectionState also update the cached state returned by
 * getConnectionState. Subclasses fire their own events through the shared PropertyChangeSupport.
 * Equality depends only on the runtime class, so two instances of the same class are equal unless
 * a subclass overrides equals and hashCode.
 */
package de.telranix.pasw.device.umg605us.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.modbus.ResetValuesService;
import de.telranix.pasw.device.jasic.modbus.UpgradeService;
import de.telranix.pasw.device.jasic.services.BasicService;
import de.telranix.pasw.device.jasic.services.ConfigurationService;
import de.telranix.pasw.device.jasic.services.DisplayService;
import de.telranix.pasw.device.jasic.services.EggService;
import de.telranix.pasw.device.jasic.services.GlobalValuesReadService;
import de.telranix.pasw.device.jasic.services.GlobalValuesService;
import de.telranix.pasw.device.jasic.services.MinMaxService;
import de.telranix.pasw.device.jasic.services.OnlineDataFileService;
import de.telranix.pasw.device.jasic.services.OnlineDataService;
import de.telranix.pasw.device.jasic.services.OnlinePhasorService;
import de.telranix.pasw.device.jasic.services.StatisticService;
import de.telranix.pasw.device.jasic.services.StorageService;
import de.telranix.pasw.device.jasic.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.jasic.services.SystemInfoService;
import de.telranix.pasw.device.jasic.services.TimeSetService;
import de.telranix.pasw.device.jasic.services.WatchdogService;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IDisplayService;
import de.telranix.pasw.device.services.IEggService;
import de.telranix.pasw.device.services.IGlobalValuesService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStatisticService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.services.IWatchdogService;
import de.telranix.pasw.device.umg605us.services.ValuesService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class ConnectionTypeModbus implements PropertyChangeListener, IServiceFactory {
    /**
     * Last connection state seen in a ConnectionState event; starts as ConnectionUnknown and is
     * changed only by propertyChange.
     */
    private ConnectionState m_ConnectionState;
    /**
     * Listener registry shared with subclasses through getPropertyChangeSupport; it is created
     * with this as source, so every event it fires names this object.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;

    public ConnectionTypeModbus() {
        m_ConnectionState = ConnectionState.ConnectionUnknown;
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Registers twenty interface-to-class mappings on the device. ValuesService is bound to both
     * IValuesService and IValueNameResolverService, while OnlineDataFileService and
     * GlobalValuesReadService use their own concrete class as the key.
     */
    @Override
    public void setupServices(IDevice device) {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(OnlineDataFileService.class, OnlineDataFileService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(IBasicService.class, BasicService.class);
        device.registerService(IWatchdogService.class, WatchdogService.class);
        device.registerService(IDisplayService.class, DisplayService.class);
        device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
        device.registerService(IUpgradeService.class, UpgradeService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IEggService.class, EggService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(GlobalValuesReadService.class, GlobalValuesReadService.class);
        device.registerService(IValueNameResolverService.class, ValuesService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
        device.registerService(IStatisticService.class, StatisticService.class);
    }

    /**
     * Returns the value cached from the last ConnectionState event, or ConnectionUnknown if none
     * has arrived; it does not query the device.
     */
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

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event is rebuilt with this object as source so listeners see the connection type
        // rather than the original sender; name, old and new values are kept.
        PropertyChangeEvent forwardedEvent = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        // Only events named exactly ConnectionState update the cache; their new value must be a
        // ConnectionState or null, otherwise the cast throws ClassCastException and nothing is
        // forwarded.
        if ("ConnectionState".equals(evt.getPropertyName())) {
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }

        // Every event is forwarded, ConnectionState ones included; PropertyChangeSupport drops it
        // when old and new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange(forwardedEvent);
    }

    /**
     * Lets subclasses fire their own ConnectionParameter events to the same listeners registered
     * here.
     */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

    @Override
    public int hashCode() {
        // Constant hash that matches equals below, which treats all instances of one class as
        // equal whatever their state.
        return 7;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Same runtime class is enough for equality; no field is compared, so the cached
        // connection state plays no part.
        return true;
    }
}
