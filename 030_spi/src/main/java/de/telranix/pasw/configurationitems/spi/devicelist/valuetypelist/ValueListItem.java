/*
 * Wraps a non-null IValue as a list entry. Its ordering comes from a comparator chosen at
 * construction, while equality and hashing come from the value itself. The ID is built by mapping
 * the value to its legacy ValueType through a bridge service found in the global NetBeans Lookup,
 * so it fails for values with no legacy mapping. The display name is simply the value's own name.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.ImageIcon;

import org.apache.commons.lang.Validate;
import org.openide.util.Lookup;

public class ValueListItem implements IValueListItem, Comparable {

    private final IValue m_Value;
    private final Comparator<IValue> m_Comparator;

    public ValueListItem(final IValue vt) {
        // The default ordering adapts ITag's default comparator through a method reference.
        this(ITag.defaultComparator()::compare, vt);
    }

    public ValueListItem(final Comparator<IValue> comp, final IValue vt) {
        // Only the value is validated. The comparator is stored as given and used by every
        // compareTo call.
        m_Comparator = comp;
        Validate.notNull(vt);
        m_Value = vt;
    }

    /**
     * Erzeugt eine ID aus Wert, Typ und Name des zugehörigen legacy
     * {@link ValueType}. Die Teile werden Base64-kodiert.
     *
     * @return the ID
     */
    @Override
    public String getID() {
        // The bridge is looked up on every call rather than cached, so whichever implementation is
        // registered at that moment is used.
        final Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(m_Value);
        if (!valueType.isPresent()) {
            // A value without a legacy ValueType has no ID, so callers of getID must expect this
            // IllegalStateException.
            throw new IllegalStateException("Value Type not in legacy set, not yet migrated");
        }
        final ValueType get = valueType.get();
        // The parts are ordered value, type, name, which is the reverse of the type-value order in
        // ValueDescriptionListItem. No time base or online flag is included.
        return String.format("%s-%s-%s",
                Base64.encodeBytes(get.getValue().name().getBytes()),
                Base64.encodeBytes(get.getType().name().getBytes()),
                Base64.encodeBytes(get.getName().getBytes()));
    }

    /**
     * @return the DisplayName
     */
    @Override
    public String getDisplayName() {
        return m_Value.getName();
    }

    /**
     * @return immer {@code null}
     */
    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    @Override
    public IValue getValue() {
        return m_Value;
    }

    /**
     * Vergleicht die Werte mit dem übergebenen Comparator. Objekte einer
     * anderen Klasse oder {@code null} ergeben -1.
     *
     * @param obj compare against
     * @return the compare result
     */
    @SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
    @Override
    public int compareTo(Object obj) {
        if (this == obj) {
            return 0;
        }
        if (obj == null) {
            return -1;
        }
        if (getClass() != obj.getClass()) {
            return -1;
        }
        // The class check above already guarantees a ValueListItem. The comparison always uses
        // this item's comparator, not the other item's.
        final IValueListItem other = (IValueListItem) obj;
        return m_Comparator.compare(getValue(), other.getValue());
    }

    @SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueListItem other = (ValueListItem) obj;
        return Objects.equals(m_Value, other.m_Value);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash uses only the value, which is consistent with equals.
        hash = 89 * hash + m_Value.hashCode();
        return hash;
    }

    /**
     * @return the Representation
     */
    @Override
    public String toString() {
        return "ValueListItem:" + m_Value.toString();
    }
}
