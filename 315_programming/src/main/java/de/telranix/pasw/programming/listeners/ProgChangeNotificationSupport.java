/*
 * Lets listeners register for a single program-changed event and fires that event on demand; the
 * event carries no values.
 */
package de.telranix.pasw.programming.listeners;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ProgChangeNotificationSupport {

    private static final String PROP_PROG_CHANGE = "PROG_CHANGED";

    private final PropertyChangeSupport m_PropChgSuppport = new PropertyChangeSupport(this);

    public void registerProgChangeLstnr(PropertyChangeListener listener) {
        m_PropChgSuppport.addPropertyChangeListener(PROP_PROG_CHANGE, listener);
    }

    public void unregisterProgChgLstnr(PropertyChangeListener listener) {
        m_PropChgSuppport.removePropertyChangeListener(PROP_PROG_CHANGE, listener);
    }

    public void notifyProgChange() {
        // With null as both the old and new value, PropertyChangeSupport never treats the event as
        // unchanged, so every call reaches the listeners.
        m_PropChgSuppport.firePropertyChange(PROP_PROG_CHANGE, null, null);
    }

}
