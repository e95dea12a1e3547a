/*
 * Keeps its own list of copies of the given manual input values, so later changes to the caller's
 * list or to its entry objects do not reach this description. Outside callers get a read-only
 * view, while subclasses and classes in the same package can change the backing list directly.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of a class holding information on all manual input values.
 */
public class ManualInputValuesDescription {

    private final List<ManualInputValue> m_InputValues = new ArrayList<>(100);

    /**
     * Each entry is copied through the copy constructor, so a null list or a null element throws a
     * NullPointerException.
     */
    public ManualInputValuesDescription(final List<ManualInputValue> inputValues) {
        for (ManualInputValue inputValue : inputValues) {
            m_InputValues.add(new ManualInputValue(inputValue));
        }
    }

    public List<ManualInputValue> getInputValues() {
        // The view follows later changes made through getInputValuesChangeable. The entries
        // themselves can still be changed through their setters.
        return Collections.unmodifiableList(m_InputValues);
    }

    protected List<ManualInputValue> getInputValuesChangeable() {
        return m_InputValues;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 73 * hash + (this.m_InputValues != null ? this.m_InputValues.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ManualInputValuesDescription other = (ManualInputValuesDescription) obj;
        // Compares the own list with the other object's read-only view, and List.equals does this
        // element by element. Two descriptions are therefore equal when they have the same size
        // and equal entries in the same order.
        return this.m_InputValues == other.getInputValues() || (this.m_InputValues != null && this.m_InputValues.equals(other.getInputValues()));
    }

}
