package de.telranix.pasw.topology.core.api;

import java.beans.PropertyChangeListener;

/**
 * Listeners registered here get property change events. PROP_MODIFIED names the event fired when
 * the modified state, as reported by isModified, changes.
 */
public interface ITopologyChangeSupport {

    /**
     * Name of the property signalling a change of the modified state
     */
    String PROP_MODIFIED = "modified";

    /**
     * Checks if something has changed in regard to the persistent form of
     * the topology
     * @return true if the topology has been modified, otherwise false
     */
    boolean isModified();

    /**
     * Adds a property change listener to the underlying topology
     * @param listener the listener to be added
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a property change listener from the underlying topology
     * @param listener the listener to be removed
     */
    void removePropertyChangeListener(PropertyChangeListener listener);
}
