/*
 * Holds a single selection flag and reports each change to registered listeners as a property
 * change named PROP_EVENT_SELECTION.
 */
package de.telranix.pasw.tree.node.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Diese Klasse stellt das Model (Daten mit zusätzlichem Selektionsstatus) dar
 * und meldet Änderungen des Selektionsstatus an registrierte Listener.
 */
public class SelectableData {

    public static final String PROP_EVENT_SELECTION = "SELECTION:Change";

    private boolean m_Selected = false;
    /**
     * Created lazily by the first addPropertyChangeListener call, so getPCS returns null and fire
     * does nothing until a listener has been added.
     */
    private PropertyChangeSupport m_PCS = null;

    public boolean isSelected() {
        return this.m_Selected;
    }

    public void setSelected(boolean m_Selected) {
        boolean old = this.m_Selected;
        this.m_Selected = m_Selected;
        // PropertyChangeSupport drops events whose old and new values are equal, so calling
        // setSelected(true) on an already selected object notifies nobody.
        fire(old, this.m_Selected);
    }

    public PropertyChangeSupport getPCS() {
        return m_PCS;
    }

    protected void fire(boolean old, boolean newVal) {
        // The lock guards only the support object; m_Selected itself is read and written without
        // it.
        synchronized (this) {
            if (m_PCS != null) {
                this.m_PCS.firePropertyChange(PROP_EVENT_SELECTION, old, newVal);
            }
        }
    }

    public void addPropertyChangeListener(
            PropertyChangeListener listener) {
        synchronized (this) {
            if (m_PCS == null) {
                m_PCS = new PropertyChangeSupport(this);
            }
            m_PCS.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        synchronized (this) {
            if (m_PCS != null) {
                m_PCS.removePropertyChangeListener(listener);
            }
        }
    }
}
