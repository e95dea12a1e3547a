/*
 * Holds the editable list of manual input values for the configuration dialog and tells listeners
 * when the list size changes. A value type is added only when no entry with an equal type exists,
 * and entries are removed by equality. Each add or remove batch ends with one PROP_UPDATELIST
 * event that carries the list size before and after. getConfigText turns the current list back
 * into the text form that the configuration stores.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.model;

import de.telranix.pasw.extdevice.maninputdevice.ConfigTextTools;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValue;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValuesDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.List;

/**
 * Klasse mit den Metadaten des Manual Input Devices (welche Zeitreihen etc.)
 */
public class ManInpValConfigurator extends ManualInputValuesDescription {

    /**
     * Public property thats signals that the table model perhaps isn't the same anymore.
     */
    public static final String PROP_UPDATELIST = "PROP_UPDATELIST";

    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    public ManInpValConfigurator(List<ManualInputValue> inputValues) {
        super(inputValues);
    }

    /**
     * Adds each type in order through addValueTypeIntern, then fires once for the whole batch.
     * PropertyChangeSupport drops events whose old and new values are equal, so a batch that adds
     * nothing sends no event. Example: with 3 entries and vTypes [A, B], where A is already
     * present, the list grows to 4 and listeners get 3 -> 4. With [A] alone the size stays 3 and
     * nothing is fired.
     */
    public void addValueTypes(Collection<ValueType> vTypes) {
        final int oldsize = getInputValues().size();
        for (ValueType vType : vTypes) {
            addValueTypeIntern(vType);
        }
        final int newsize = getInputValues().size();
        m_PropertyChangeSupport.firePropertyChange(PROP_UPDATELIST, oldsize, newsize);
    }

    /**
     * Scans the list linearly and compares each entry's type with equals; a new ManualInputValue
     * built from the type is appended only when no entry matches.
     */
    private void addValueTypeIntern(ValueType vType) {
        boolean found = false;
        for (ManualInputValue inpValue : getInputValues()) {
            if (inpValue.getValueType().equals(vType)) {
                found = true;
                break;
            }
        }
        if (!found) {
            getInputValuesChangeable().add(new ManualInputValue(vType));
        }
    }

    /**
     * Works the same way as addValueTypes: a value that is not in the list changes nothing, and if
     * none of the values are found the size stays the same and no event reaches listeners.
     */
    public void removeValues(Collection<ManualInputValue> valuesToRemove) {
        final int oldsize = getInputValues().size();
        for (ManualInputValue valueToRemove : valuesToRemove) {
            removeValueIntern(valueToRemove);
        }
        final int newsize = getInputValues().size();
        m_PropertyChangeSupport.firePropertyChange(PROP_UPDATELIST, oldsize, newsize);
    }

    /**
     * List.remove(Object) removes only the first entry that equals the given value.
     */
    private void removeValueIntern(ManualInputValue valueToRemove) {
        getInputValuesChangeable().remove(valueToRemove);
    }

    public final void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public final void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public final void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public final void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Serializes the entries as they are when called, so any edits made directly to the
     * ManualInputValue objects are included.
     */
    public String getConfigText() {
        return ConfigTextTools.createConfigText(getInputValues());
    }

    private final class MyPropChgLstnrIntern implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            m_PropertyChangeSupport.firePropertyChange(evt);
        }
    }

}
