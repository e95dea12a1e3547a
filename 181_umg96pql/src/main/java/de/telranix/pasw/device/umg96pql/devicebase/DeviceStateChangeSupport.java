/*
 * Wraps a PropertyChangeSupport so listeners can subscribe by property name and receive the state
 * changes posted for that name. The support object itself is the event source.
 */
package de.telranix.pasw.device.umg96pql.devicebase;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Support class keeping track of a device's (i.e. connection relevant) state change events.
 */
public class DeviceStateChangeSupport {
    
    private final PropertyChangeSupport m_PropChgSupport;
    
    
    public DeviceStateChangeSupport() {
        m_PropChgSupport = new PropertyChangeSupport(this);
    }    
    

    public void addPropertyChangeListener(String propName, PropertyChangeListener propChgListener) {
        m_PropChgSupport.addPropertyChangeListener(propName, propChgListener);
    }
    
    
    public void removePropertyChangeListener(String propName, PropertyChangeListener propChgListener) {
        m_PropChgSupport.removePropertyChangeListener(propName, propChgListener);
    }
    
    
    /**
     * As with PropertyChangeSupport, no event is delivered when the old and new values are equal
     * and non-null.
     */
    public void postStateChange(String propName, Object oldValue, Object newValue) {        
        m_PropChgSupport.firePropertyChange(propName, oldValue, newValue);
    }
    
}
