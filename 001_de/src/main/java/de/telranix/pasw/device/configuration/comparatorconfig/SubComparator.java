package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.device.Types;

/**
 * Identifies a sub comparator by its type, sub index and sub type.
 */
public class SubComparator implements Comparable<SubComparator> {

    /**
     * These final fields drive equals, hashCode and compareTo, so instances can be used as map
     * keys and in sorted sets.
     */
    private final Types m_Type;
    private final Integer m_SubItem;
    private final Types m_SubType;

    /**
     * @param type the type of value for this instance
     * @param subItem sub index of this type of comparator
     * @param subtype the type of subcomparator
     */
    public SubComparator(Types type, int subItem, Types subtype) {

        m_Type = type;
        // The int argument is boxed, so this constructor never leaves the sub index null.
        m_SubItem = subItem;
        m_SubType = subtype;

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SubComparator other = (SubComparator) obj;
        if (this.m_Type != other.m_Type) {
            return false;
        }
        // Boxed Integers are checked by identity first and then with equals, since equal values
        // outside the small-value cache are distinct objects.
        if (this.m_SubItem != other.m_SubItem && (
                this.m_SubItem == null
                || !this.m_SubItem.equals(other.m_SubItem)
                )
        ) {
            return false;
        }

        if (this.m_SubType != other.m_SubType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Null fields hash as 0, so hashCode stays defined when the type or sub type is null.
        hash = 29 * hash + (this.m_Type != null ? this.m_Type.hashCode() : 0);
        hash = 29 * hash + (this.m_SubItem != null ? this.m_SubItem.hashCode() : 0);
        hash = 29 * hash + (this.m_SubType != null ? this.m_SubType.hashCode() : 0);
        return hash;
    }

    /**
     * @return the subindex of the comparator
     */
    public Integer getSubComparator() {
        return m_SubItem;
    }

    /**
     * @return the type of subcomparator
     */
    public Types getSubType() {
        return m_SubType;
    }

    /**
     * Orders by type ordinal, then by sub index, then by sub type.
     */
    @Override
    public int compareTo(SubComparator other) {
        int result = 0;
        if (this.m_Type.ordinal() < other.m_Type.ordinal()) {
            result = -1;
        } else if (this.m_Type.ordinal() > other.m_Type.ordinal()) {
            result = 1;
        } else {
            // Sub indexes are unboxed for these comparisons. Equal indexes fall through to the sub type.
            if (this.m_SubItem < other.getSubComparator()) {
                result = -1;
            }
            if (this.m_SubItem > other.getSubComparator()) {
                result = 1;
            }
            if (result == 0 && this.m_SubType != other.m_SubType) {
                if (this.m_SubType == null) {
                    result = -1;
                } else if (other.m_SubType == null) {
                    result = 1;
                } else {
                    result = this.m_SubType.compareTo(other.m_SubType);
                }
            }
        }

        return result;
    }



}
