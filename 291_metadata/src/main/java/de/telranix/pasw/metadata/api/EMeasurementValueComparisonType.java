/*
 * Six ways a measurement value can be compared against a bound or range.
 */
package de.telranix.pasw.metadata.api;

public enum EMeasurementValueComparisonType {
    MORE_THAN,
    MORE_THAN_OR_EQUAL,
    LESS_THAN,
    LESS_THAN_OR_EQUAL,
    OUT_OF_RANGE,
    IN_RANGE,

}
