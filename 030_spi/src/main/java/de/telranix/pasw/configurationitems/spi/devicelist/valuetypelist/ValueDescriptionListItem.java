/*
 * Wraps a single non-null ValueDescription as an entry for value selection lists, and derives an
 * ID, a localized display name, an ordering and equality from it. The ID encodes type, value, time
 * base, name and online flag, so descriptions that differ only in time base or online state get
 * different IDs. Ordering is delegated to the register-number-based comparator of
 * ValueDescription. Equality and hashing are delegated to the description's own equals and
 * hashCode.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

import javax.swing.ImageIcon;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.Validate;

public class ValueDescriptionListItem implements IValuesListItem, Comparable {

    private final ValueDescription m_ValueDescription;

    public ValueDescriptionListItem(final ValueDescription vt) {
        // Validate.notNull throws IllegalArgumentException on null, so later methods dereference
        // the description without checks.
        Validate.notNull(vt);
        m_ValueDescription = vt;
    }

    /**
     * Erzeugt eine ID aus Typ, Wert, Zeitbasis, Name und Online-Kennzeichen.
     * Die Textteile werden Base64-kodiert.
     *
     * @return the ID
     */
    @Override
    public String getID() {
        ValueType valueType = m_ValueDescription.getValueType();
        // Text parts are Base64-encoded from their bytes in the platform default charset. The time
        // base stays a raw decimal number, and BooleanUtils.toInteger writes the online flag as 1
        // or 0.
        return String.format("%s-%s-%d-%s-%d", Base64.encodeBytes(valueType.getType().name().getBytes()),
                Base64.encodeBytes(valueType.getValue().name().getBytes()), m_ValueDescription.getTimeBase(),
                Base64.encodeBytes(valueType.getName().getBytes()), BooleanUtils.toInteger(m_ValueDescription.isOnline()));
    }

    /**
     * Name des Werts mit Zeitbasis in Minuten und gegebenenfalls dem
     * Online-Hinweis.
     *
     * @return the DisplayName
     */
    @Override
    public String getDisplayName() {
        String online = m_ValueDescription.isOnline() ? (" (" + Bundle.ValueDescriptionListItem_Online() + ")") : "";
        // Integer division by 60 truncates the time base, so 900 becomes 15 and 90 becomes 1
        // before it is formatted into the bracketed text.
        String timeBase = " [" + Bundle.ValueDescriptionListItem_timebase(m_ValueDescription.getTimeBase() / 60) + "]";
        // The result is the value type name, then the bracketed time base, then the online label
        // in parentheses, which appears only for online descriptions.
        return m_ValueDescription.getValueType().getName() + timeBase + online;
    }

    /**
     * @return immer {@code null}
     */
    @Override
    public ImageIcon getImageIcon() {
        return null;
    }

    /**
     * @return the ValueDescription
     */
    public ValueDescription getValueDescription() {
        return m_ValueDescription;
    }

    /**
     * Vergleicht über
     * {@link ValueDescription.RegisterNumberBasedFullComparator}. Objekte einer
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
        // Null and items of other classes yield -1 instead of throwing, so they never stop a sort
        // with an exception.
        if (obj == null) {
            return -1;
        }
        if (getClass() != obj.getClass()) {
            return -1;
        }
        final ValueDescriptionListItem other = (ValueDescriptionListItem) obj;
        // Objects.compare returns 0 for the same reference and otherwise uses a comparator created
        // fresh on each call.
        return Objects.compare(getValueDescription(), other.getValueDescription(), new ValueDescription.RegisterNumberBasedFullComparator());
    }

    @SuppressWarnings("AccessingNonPublicFieldOfAnotherObject")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (m_ValueDescription == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueDescriptionListItem other = (ValueDescriptionListItem) obj;
        return Objects.equals(m_ValueDescription, other.m_ValueDescription);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // The hash depends only on the description, matching equals, so equal items land in the
        // same hash bucket.
        hash = 97 * hash + Objects.hashCode(m_ValueDescription);
        return hash;
    }

    /**
     * @return the Representation
     */
    @Override
    public String toString() {
        return "ValueDescListItem:" + this.getID();
    }
}
