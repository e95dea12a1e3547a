/*
 * Typed operand values for criteria, with one nested implementation each for Boolean, Long,
 * String, and Sets of Long and String. Each stores the value given to its constructor and returns
 * it from getValue. ICriteria.getOperands returns the raw interface type, so callers cast or check
 * values themselves.
 */
package de.telranix.pasw.alarm.entities.criteria;

import java.util.Set;

public interface ICriteriaOperand<T> {

    T getValue();

    public static class BooleanOperand implements ICriteriaOperand<Boolean> {

        private final Boolean m_Value;

        public BooleanOperand( Boolean val) { m_Value = val; }

        @Override
        public Boolean getValue() { return m_Value; }
    }

    public static class LongListOperand implements ICriteriaOperand<Set<Long>> {

        /**
         * The value is a Set, so it holds each Long at most once.
         */
        private final Set<Long> m_Value;

        public LongListOperand( Set<Long> val) { m_Value = val; }

        @Override
        public Set<Long> getValue() { return m_Value; }
    }

    public static class LongOperand implements ICriteriaOperand<Long> {

        /**
         * Stored as a primitive long, so getValue autoboxes on each call and never returns null,
         * unlike the other operands.
         */
        private final long m_Value;

        public LongOperand( long val) { m_Value = val; }

        @Override
        public Long getValue() { return m_Value; }
    }

    public static class StringListOperand implements ICriteriaOperand<Set<String>> {

        private final Set<String> m_Value;

        public StringListOperand( Set<String> val) { m_Value = val; }

        @Override
        public Set<String> getValue() { return m_Value; }
    }

    public static class StringOperand implements ICriteriaOperand<String> {

        private final String m_Value;

        public StringOperand( String val) { m_Value = val; }

        @Override
        public String getValue() { return m_Value; }
    }

}
