/*
 * Mutable JAXB bean holding a list of Modbus address ranges, each a from/to pair of longs. With
 * property access, binding goes through the getters and setters, and Lombok builds equals,
 * hashCode and toString from the fields.
 */
package de.telranix.pasw.gema.core.app.api.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@XmlAccessorType(XmlAccessType.PROPERTY)
@EqualsAndHashCode
@ToString
public class ModbusResourceInfo {

    private List<Range> m_Range;

    /**
     * Creates the list on first use, so callers get an empty list instead of null and can add to
     * it directly. The list returned is the field itself, so adding to it changes this object.
     */
    public List<Range> getRange() {
        if (m_Range == null) {
            m_Range = new ArrayList<>();
        }
        return this.m_Range;
    }

    /**
     * Stores the given list without copying it; after setRange(null), the next getRange call
     * returns a new empty list.
     */
    public void setRange(List<Range> value) {
        this.m_Range = value;
    }

    @XmlAccessorType(XmlAccessType.PROPERTY)
    @EqualsAndHashCode
    @ToString
    public static class Range {

        private long m_From;
        private long m_To;

        /**
         * Builds a range from its two bounds, for example of(10, 20) gives from 10 and to 20; it
         * does not check that from is at most to.
         */
        public static Range of(long from, long to) {
            Range range = new Range();
            range.setFrom(from);
            range.setTo(to);
            return range;
        }

        /**
         * Returns a new Range with the same bounds, so later changes to the copy leave rangeOrig
         * unchanged; a null rangeOrig throws NullPointerException.
         */
        public static Range copyOf(Range rangeOrig) {
            Range range = new Range();
            range.setFrom(rangeOrig.getFrom());
            range.setTo(rangeOrig.getTo());
            return range;
        }

        public long getFrom() {
            return m_From;
        }

        public void setFrom(long value) {
            this.m_From = value;
        }

        public long getTo() {
            return m_To;
        }

        public void setTo(long value) {
            this.m_To = value;
        }

    }
}
