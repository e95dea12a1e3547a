/*
 * Pairs a value type with a mutable timebase so recording selections can be compared, hashed,
 * printed and sorted by register number. Equality and hash both use the value type and the
 * timebase, while the nested comparator orders entries by the value type's register number only.
 */
package de.telranix.pasw.device.configuration.recording;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.TimebaseInterval;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Helper class to wrap a ValueType with timebase.
 */
public class RecordingValueType {
        private final ValueType m_ValueType;
        /**
         * Mutable, and part of equals and hashCode: changing it while the object sits in a
         * hash-based set or map leaves it filed under its old hash.
         */
        private int m_TimeBase;

        /**
         *
         * @param vType  ValueType.
         * @param timebase Timebase of value recording.
         */
        public RecordingValueType(ValueType vType, int timebase) {
                m_ValueType = vType;
                m_TimeBase = timebase;
        }

        /**
         * Creates a copy of itself sharing the same value type.
         * @return Copy of itself.
         */
        public RecordingValueType copy() {
                // The copy shares the same ValueType reference but has its own timebase field.
                return new RecordingValueType(getValueType(), getTimeBase());
        }

        @Override
        public String toString() {
                TimebaseInterval timebaseunit = new TimebaseInterval(m_TimeBase);
                String timebasestring;
                timebasestring = String.format("%d %s", timebaseunit.getUnitsCount(), timebaseunit.getTimeBaseUnitEnum());
                return String.format("%s [%s]", m_ValueType.toString(), timebasestring);
        }

        @Override
        public boolean equals(Object obj) {
                boolean result = obj != null;
                // Exact class match, so a subclass instance never equals a plain
                // RecordingValueType.
                result = result && (getClass() == obj.getClass());
                if (result) {
                        final RecordingValueType other = (RecordingValueType) obj;
                        // Value types match if both references are the same (including both null)
                        // or equals says so.
                        if ((m_ValueType != other.m_ValueType) && ((m_ValueType == null) || (!m_ValueType.equals(other.m_ValueType)))) {
                                result = false;
                        }
                        result = result && (m_TimeBase == other.m_TimeBase);
                }
                return result;
        }

        @Override
        public int hashCode() {
                int hash = 7;
                // E.g. a null value type with timebase 3 gives (79*7+0)*79+3 = 43690.
                hash = (79 * hash) + ((m_ValueType != null) ? m_ValueType.hashCode() : 0);
                hash = (79 * hash) + m_TimeBase;
                return hash;
        }

        public ValueType getValueType() {
                return m_ValueType;
        }

        public void setTimeBase(int timebase) {
                m_TimeBase = timebase;
        }

        public int getTimeBase() {
                return m_TimeBase;
        }

        public static class RegisterNumberComparator implements Comparator<RecordingValueType>, Serializable {
                private static final long serialVersionUID = 1L;

                @Override
                public int compare(RecordingValueType vt1, RecordingValueType vt2) {
                        // Ties on register number give 0 regardless of timebase.
                        return vt1.getValueType().getRegisterNumber() - vt2.getValueType().getRegisterNumber();
                }
        }
}
