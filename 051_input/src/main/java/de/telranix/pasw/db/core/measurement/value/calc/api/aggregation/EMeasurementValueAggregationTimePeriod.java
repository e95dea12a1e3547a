package de.telranix.pasw.db.core.measurement.value.calc.api.aggregation;

/**
 * Length of one aggregation period; TOTAL aggregates the whole interval into one value.
 */
public enum EMeasurementValueAggregationTimePeriod {
    HOUR,
    DAY,
    WEEK,
    MONTH,
    QUARTER,
    YEAR,
    TOTAL
}
