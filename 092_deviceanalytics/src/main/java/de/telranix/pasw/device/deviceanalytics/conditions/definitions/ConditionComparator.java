/*
 * Maps comparison signatures such as ">=" to predicates that test a numeric reading against a long
 * threshold. findBySignature picks the constant whose signature matches the string exactly.
 * evaluateState widens the reading to double and applies that constant's predicate.
 */
package de.telranix.pasw.device.deviceanalytics.conditions.definitions;

import java.util.function.BiPredicate;

public enum ConditionComparator {

    /**
     * Equality allows a difference of up to 0.0000001, so a reading of 5.00000001 still equals a
     * threshold of 5.
     */
    EQUALS("==", (value, compare) -> Math.abs(value.doubleValue() - compare.longValue()) <= 0.0000001),
    NOT_EQUALS("!=", (value, compare) -> Math.abs(value.doubleValue() - compare.longValue()) >= 0.0000001),
    GREATER_OR_EQUAL(">=", (value, compare) -> value.doubleValue() >= compare.longValue()),
    GREATER_THAN(">", (value, compare) -> value.doubleValue() > compare.longValue()),
    LESS_OR_EQUAL("<=", (value, compare) -> value.doubleValue() <= compare.longValue()),
    LESS_THAN("<", (value, compare) -> value.doubleValue() < compare.longValue());

    private final String m_Signature;
    private final BiPredicate<Number, Long> m_Comparator;

    ConditionComparator(String signature, BiPredicate<Number, Long> comparator) {
	m_Signature = signature;
	m_Comparator = comparator;
    }

    /**
     * An unknown or null signature throws IllegalArgumentException; for example "=>" matches no
     * constant.
     */
    public static ConditionComparator findBySignature(String signature) {
	for (ConditionComparator instance : values()) {
	    if (instance.m_Signature.equals(signature)) {
		return instance;
	    }
	}
	throw new IllegalArgumentException(String.format("Comparator unknown [%s]", signature));
    }

    public boolean evaluateState(Number value, long comparisonValue) {
	return m_Comparator.test(value, comparisonValue);
    }
}
