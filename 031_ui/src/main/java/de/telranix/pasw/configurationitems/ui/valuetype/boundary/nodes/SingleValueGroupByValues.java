/*
 * Pairs a single value with its configuration element so the pair can be passed as a property
 * value. Equality and hashing look only at the value's current and default value, never at the
 * element, so wrappers with different elements can be equal. isChanged reads the element instead.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Objects;

public class SingleValueGroupByValues {

    private final ISingleValue m_Value;
    private final Element m_Element;

    public SingleValueGroupByValues(ISingleValue value, Element element) {
        this.m_Value = value;
        this.m_Element = element;
    }

    public ISingleValue getValue() {
        return m_Value;
    }

    public Element getElement() {
        return m_Element;
    }

    /**
     * True when the element's value differs from its default; Objects.equals makes the comparison
     * null-safe, but the element itself must not be null.
     */
    public boolean isChanged() {
        return !Objects.equals(m_Element.getValue(), m_Element.getDefaultValue());
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses the same two fields as equals, so equal wrappers hash alike; m_Value must be
        // non-null.
        hash = 71 * hash + Objects.hashCode(m_Value.getValue());
        hash = 71 * hash + Objects.hashCode(m_Value.getDefaultValue());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SingleValueGroupByValues other = (SingleValueGroupByValues)obj;

        if (!Objects.equals(m_Value.getValue(), other.m_Value.getValue())) {
            return false;
        }
        if (!Objects.equals(m_Value.getDefaultValue(), other.m_Value.getDefaultValue())) {
            return false;
        }
        return true;
    }

}
