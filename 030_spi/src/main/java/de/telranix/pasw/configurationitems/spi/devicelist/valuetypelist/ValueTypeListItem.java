package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

import javax.swing.ImageIcon;

import org.apache.commons.lang.Validate;

/**
 * Wraps exactly one value type, which the constructor rejects if null. Equality and hash follow
 * that value type only.
 */
public class ValueTypeListItem implements IValuesListItem, Comparable {

    private final ValueType m_ValueType;

    public ValueTypeListItem(final ValueType vt) {
        Validate.notNull(vt);
        m_ValueType = vt;
    }

    /**
     * Erzeugt eine ID aus Wert, Typ und Name des Werttyps, wie {@link ValueListItem#getID()}.
     * Die Teile werden Base64-kodiert.
     *
     * @return the ID
     */
    @Override
    public String getID() {
        return String.format("%s-%s-%s",
                Base64.encodeBytes(m_ValueType.getValue().name().getBytes()),
                Base64.encodeBytes(m_ValueType.getType().name().getBytes()),
                Base64.encodeBytes(m_ValueType.getName().getBytes()));
    }

    @Override
    public String getDisplayName() {
        return m_ValueType.getName();
    }

    /**
     * @return immer {@code null}
     */
    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * Vergleicht über {@link ValueType.RegisterNumberComparator}. Objekte einer anderen Klasse
     * oder {@code null} ergeben -1.
     */
    @Override
    public int compareTo(final Object obj) {
        if (this == obj) {
            return 0;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return -1;
        }
        return new ValueType.RegisterNumberComparator().compare(m_ValueType, ((ValueTypeListItem) obj).m_ValueType);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(m_ValueType, ((ValueTypeListItem) obj).m_ValueType);
    }

    @Override
    public int hashCode() {
        return 97 * 7 + Objects.hashCode(m_ValueType);
    }

    @Override
    public String toString() {
        return "ValueTypeListItem:" + m_ValueType;
    }
}
