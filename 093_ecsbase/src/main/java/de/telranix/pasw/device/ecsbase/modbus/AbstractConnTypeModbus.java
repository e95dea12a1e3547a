/*
 * Acts as a service factory and as a relay for property changes. setupServices registers the
 * configuration service implementation with a device, and subclasses must supply setupECSServices.
 * propertyChange re-fires each received event to the listeners registered here, with this object
 * as the new source. While relaying, it remembers the latest "ConnectionState" value, so
 * getConnectionState can answer without asking the source; until such an event arrives it reports
 * ConnectionUnknown.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ecsbase.services.ConfigurationService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IServiceFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractConnTypeModbus implements IServiceFactory, PropertyChangeListener {

    private ConnectionState              m_ConnectionState     = ConnectionState.ConnectionUnknown;
    private final PropertyChangeSupport  m_PropertyChangeSupport = new PropertyChangeSupport(this);

    protected abstract void setupECSServices(IDevice device);

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IConfigurationService.class,       ConfigurationService.class);
    }

    public ConnectionState getConnectionState(){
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
        // The event is copied so that listeners see this object as its source;
        // PropertyChangeSupport still drops it when the old and new values are equal and non-null.
        PropertyChangeEvent evt2 = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());

        if ("ConnectionState".equals(evt.getPropertyName())) {
            // The cast expects a ConnectionState value; a null new value sets the cached state to
            // null, not back to ConnectionUnknown.
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        m_PropertyChangeSupport.firePropertyChange(evt2);
    }

    /**
     * Lets subclasses fire their own events to the listeners registered through this class.
     */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }


}
