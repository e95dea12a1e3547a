/*
 * Registers the UMG507 service implementations on a device and acts as a relay for property change
 * events. Any source it is registered with passes events through propertyChange, which re-sends
 * them to this object's own listeners with this object as source. While relaying, it caches the
 * last "ConnectionState" value so getConnectionState can answer without asking the source.
 * Subclasses share the same PropertyChangeSupport through getPropertyChangeSupport.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IServiceFactory;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg507.services.ConfigurationService;
import de.telranix.pasw.device.umg507.services.MinMaxService;
import de.telranix.pasw.device.umg507.services.StoreDeviceIdentityService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Connection type implementation for Modbus devices.
 *
 */
public class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener
{
    /**
     * Stays ConnectionUnknown until the first "ConnectionState" event reaches propertyChange,
     * which is the only place this field changes.
     */
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;
    /**
     * Listeners added here receive relayed events whose source is this connection type, not the
     * original sender.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Create a new instance of the device connection type.
     */
    public ConnectionTypeModbus()
    {
    }

    /**
     * Each service interface is paired with an implementation class, not an instance.
     * ConfigurationService, MinMaxService and StoreDeviceIdentityService come from the
     * umg507.services package; the rest come from this package.
     */
    @Override
    public void setupServices(IDevice device)
    {
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IResetValuesService.class, ResetValuesService.class);
        device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
    }

    public ConnectionState getConnectionState()
    {
        return m_ConnectionState;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // A copy is built so listeners see this object as the event source. Property name, old
        // value and new value are passed on unchanged.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        // Only this property name updates the cache. The cast requires the new value to be a
        // ConnectionState; any other type throws ClassCastException before the event is relayed.
        if("ConnectionState".equals(evt.getPropertyName()))
        {
            m_ConnectionState = (ConnectionState)evt.getNewValue();
        }
        // Every event is relayed, whatever its name, after the cache is updated, so a listener
        // that calls getConnectionState already sees the new state. PropertyChangeSupport drops
        // events whose old and new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    /**
     * Lets subclasses fire their own events to the same listeners that receive the relayed ones.
     */
    protected PropertyChangeSupport getPropertyChangeSupport()
    {
        return m_PropertyChangeSupport;
    }
}
