package de.telranix.pasw.db.core.measurement.value.calc.api.aggregation;

/**
 * Function that combines the values of one aggregation period.
 */
public enum EMeasurementValueAggregationFunction {
    ARITH_MEAN,
    MIN,
    MAX,
    MEDIAN,
    LAST
}
