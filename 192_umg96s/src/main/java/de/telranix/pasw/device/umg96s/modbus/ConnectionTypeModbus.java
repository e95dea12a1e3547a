/*
 * Registers this package's Modbus implementations for a fixed set of device service interfaces,
 * and relays property-change events it receives to its own listeners. The only state is the cached
 * connection state, which changes only when propertyChange gets a "ConnectionState" event. Each
 * relayed event is re-issued with this factory as its source.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IMinMaxService;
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

/**
 *
 * Modbus-Connection-Service factory
 *
 */
public class ConnectionTypeModbus implements IServiceFactory, PropertyChangeListener
{
    /** Connection status */
    private ConnectionState m_ConnectionState;
    /** Property change support */
    private final PropertyChangeSupport m_PropertyChangeSupport;
    
    /**
     * Constructor.
     */
    public ConnectionTypeModbus()
    {
        // Stays ConnectionUnknown until the first "ConnectionState" event reaches propertyChange.
        m_ConnectionState = ConnectionState.ConnectionUnknown;
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    //
    // Implementation of the interface IServiceFactory
    //
    
    @Override
    public void setupServices(IDevice device)
    {
        // Each call pairs a service interface with the concrete class in this package that
        // implements it for this device.
        device.registerService(IConfigurationService.class,ConfigurationService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);

        device.registerService(IStorageService.class, StorageService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(ITimeSetService.class, TimeSetService.class);
        device.registerService(IMinMaxService.class, MinMaxService.class);
        device.registerService(IValuesService.class,ValuesService.class);
        device.registerService(IResetValuesService.class,ResetValuesService.class);
    }

    
    @Override
    public ConnectionState getConnectionState()
    {
        return m_ConnectionState;
    }

    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    
    @Override
    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        // A listener added with a property name only gets events of that name, such as
        // "ConnectionState".
        m_PropertyChangeSupport.addPropertyChangeListener(property, listener);
    }

    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    
    @Override
    public void removePropertyChangeListener(String property, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(property,listener);
    }
    
    
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Re-issuing the event puts this factory in place of the original source, keeping the name
        // and both values.
        PropertyChangeEvent event = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        // Calling equals on the literal avoids a NullPointerException when an event has a null
        // property name.
        if ("ConnectionState".equals(evt.getPropertyName()))
        {
            // The cast expects a ConnectionState value, so any other type throws
            // ClassCastException; a null value stores null.
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        // Every event is forwarded, not just connection events. The state is updated first, so
        // listeners that call getConnectionState see the new value. PropertyChangeSupport drops
        // events whose old and new values are equal and non-null.
        m_PropertyChangeSupport.firePropertyChange(event);
    }

    /**
     * Get property change support 
     * @return Property change support
     */
    protected PropertyChangeSupport getPropertyChangeSupport()
    {
        // Lets subclasses fire their own events to the same listeners.
        return m_PropertyChangeSupport;
    }
}
