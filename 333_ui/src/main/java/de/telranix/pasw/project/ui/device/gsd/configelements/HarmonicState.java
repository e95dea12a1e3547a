package de.telranix.pasw.project.ui.device.gsd.configelements;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A class to select the maximum count of the harmonic values.
 */
public class HarmonicState {

    /** Property name for change listener */
    public static final String PROP_HARMONICVALUE = "PropHarmValue";

    /** Selected harmonic value */
    private int m_Value = 0;

    /** Change support for the change listeners */
    private final PropertyChangeSupport m_ChgSupport;

    /**
     * Create a HarmonicState with all needed features.
     */
    public HarmonicState() {
        m_ChgSupport = new PropertyChangeSupport(this);
    }

    /**
     * Add a property change listener to this state.
     * Listeners are called, when the value is changed.
     * @param chgLstnr Listener to add
     */
    public void addPropertyChangeLister(PropertyChangeListener chgLstnr) {
        m_ChgSupport.addPropertyChangeListener(chgLstnr);
    }

    /**
     * Remove a property change listener from this state.
     * Listeners are called, when the value is changed.
     * @param chgLstnr Listener to remove
     */
    public void removeChangeLister(PropertyChangeListener chgLstnr) {
        m_ChgSupport.removePropertyChangeListener(chgLstnr);
    }

    /**
     * @return the m_Value
     */
    public int getValue() {
        return m_Value;
    }

    /**
     * @param value to select
     */
    public void setValue(int value) {
        // Listeners are notified only on a real change. Setting the same value again fires
        // nothing.
        if (m_Value != value) {
            final int oldValue = m_Value;
            // No range check is made here. Values outside getValueMin..getValueMax are stored as
            // given.
            m_Value = value;
            m_ChgSupport.firePropertyChange(PROP_HARMONICVALUE, oldValue, value);
        }
    }

    /**
     * @return the minimum value
     */
    public int getValueMin() {
        // Bounds and step are fixed. This gives the range 0 to 20 in steps of 1, i.e. 21 choices.
        return 0;
    }

    /**
     * @return the maximum value
     */
    public int getValueMax() {
        return 20;
    }

    /**
     * @return the value step
     */
    public int getValueStep() {
        return 1;
    }
}
