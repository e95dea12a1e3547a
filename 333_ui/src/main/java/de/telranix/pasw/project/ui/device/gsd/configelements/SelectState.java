package de.telranix.pasw.project.ui.device.gsd.configelements;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class contains the logic to toggle the selection state.
 *
 */
public class SelectState {
    /** Property name for change listener */
    public static final String PROP_SELECTSTATE = "PropSelectState";

    /** Select state for values */
    private boolean m_Selected = false;

    /** Change support for the change listeners */
    private final PropertyChangeSupport m_ChgSupport;

    /**
     * Create a SelectState with all needed features.
     */
    public SelectState() {
        // The state itself is the event source that listeners see.
        m_ChgSupport = new PropertyChangeSupport(this);
    }

    /**
     * Add a property change listener to this state.
     * Listeners are called, when the selection state is changed.
     * @param chgLstnr Listener to add
     */
    public void addPropertyChangeLister(PropertyChangeListener chgLstnr) {
        // Listeners receive every property event. The only name fired is PROP_SELECTSTATE.
        m_ChgSupport.addPropertyChangeListener(chgLstnr);
    }

    /**
     * Remove a property change listener from this state.
     * Listeners are called, when the selection state is changed.
     * @param chgLstnr Listener to remove
     */
    public void removePropertyChangeLister(PropertyChangeListener chgLstnr) {
        m_ChgSupport.removePropertyChangeListener(chgLstnr);
    }

    /**
     * @return the m_Selected
     */
    public boolean isSelected() {
        return m_Selected;
    }

    /**
     * @param state to select
     */
    public void setSelected(boolean state) {
        // Fires only on a real change, so loading the same state again notifies no listener.
        if (m_Selected != state) {
            final boolean oldState = m_Selected;
            m_Selected = state;
            m_ChgSupport.firePropertyChange(PROP_SELECTSTATE, oldState, state);
        }
    }
}
