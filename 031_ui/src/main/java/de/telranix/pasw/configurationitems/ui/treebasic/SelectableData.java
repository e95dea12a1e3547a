/*
 * Boolean selection flag that reports each change as a "SEL" property event. The support object
 * for listeners is created lazily under the instance lock when the first listener registers.
 */
package de.telranix.pasw.configurationitems.ui.treebasic;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class SelectableData {

    private boolean m_Selected = false;

    /**
     * Null until the first listener is added; until then fire does nothing.
     */
    private PropertyChangeSupport m_PCS = null;

    public boolean isSelected() {
        return m_Selected;
    }

    public void setSelected(boolean selected) {
        boolean old = m_Selected;
        this.m_Selected = selected;
        // Booleans box to non-null values, so PropertyChangeSupport sends no event when the flag
        // is set to its current value.
        fire(old, selected);
    }

    protected void fire(boolean old, boolean newVal) {
        synchronized(this) {
            if(m_PCS != null) {
                m_PCS.firePropertyChange("SEL", old, newVal);
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        synchronized(this) {
            if(m_PCS == null) {
                m_PCS = new PropertyChangeSupport(this);
            }
            m_PCS.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        synchronized(this) {
            if(m_PCS != null) {
                m_PCS.removePropertyChangeListener(listener);
            }
        }
    }

}
