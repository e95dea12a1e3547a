/*
 * Immutable holder pairing an IValue with a string key and an int; equality and hashing rest only
 * on the IValue and key, so wrappers differing just in the int count as one entry in hash-based
 * collections.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Objects;

public class ValueGroupWrapper {
    
    private final IValue m_IValue;
    private final String m_Key;
    /**
     * Left out of equals and hashCode, so wrappers with the same IValue and key "a" but values 1
     * and 2 compare equal.
     */
    private final int m_Value;

    public ValueGroupWrapper(IValue iValue, String key, int value) {
        this.m_IValue = iValue;
        this.m_Key = key;
        this.m_Value = value;
    }

    public IValue getIValue() {
        return this.m_IValue;
    }

    public String getKey() {
        return this.m_Key;
    }

    public int getValue() {
        return this.m_Value;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal wrappers get equal hashes; a null
        // field contributes 0.
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.m_IValue);
        hash = 79 * hash + Objects.hashCode(this.m_Key);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a base instance.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueGroupWrapper other = (ValueGroupWrapper)obj;
        if (!Objects.equals(this.m_Key, other.m_Key)) {
            return false;
        }
        if (!Objects.equals(this.m_IValue, other.m_IValue)) {
            return false;
        }
        return true;
    }
   
}
