/*
 * Forwards the cache events chache_added, chache_list and chache_removed to a shared
 * PropertyChangeSupport under the property names given at construction. Old and new values pass
 * through unchanged, so model listeners see model-level names instead of cache names.
 */
package de.telranix.pasw.alarm.impl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

class Cache2ModelChangeEventDispatcher implements PropertyChangeListener{

    private final PropertyChangeSupport m_PCS;
    
    private final String m_PropNameAdded;
    private final String m_PropNameList;
    private final String m_PropNameRemoved;

    public Cache2ModelChangeEventDispatcher(PropertyChangeSupport pCS, String emitter_added, String emitter_list, String emitter_removed) {
        this.m_PCS = pCS;
        this.m_PropNameAdded = emitter_added;
        this.m_PropNameList = emitter_list;
        this.m_PropNameRemoved = emitter_removed;
    }
    
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any other property name matches no case and is dropped. As with any
        // PropertyChangeSupport event, the forwarded event is not fired when its old and new
        // values are equal and non-null.
        switch (evt.getPropertyName()) {
            case "chache_added":
                this.m_PCS.firePropertyChange(m_PropNameAdded,evt.getOldValue(),evt.getNewValue());
                break;
            case "chache_list":
                this.m_PCS.firePropertyChange(m_PropNameList,evt.getOldValue(),evt.getNewValue());
                break;
            case "chache_removed":
                this.m_PCS.firePropertyChange(m_PropNameRemoved,evt.getOldValue(),evt.getNewValue());
                break;

        }
    }
    
}
