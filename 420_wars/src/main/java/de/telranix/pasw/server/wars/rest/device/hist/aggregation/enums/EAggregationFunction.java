/*
 * Aggregation functions a client can request, each mapped to a calculator function.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums;

public enum EAggregationFunction {
    ARITH,
    MIN,
    MAX,
    MEDIAN,
    LAST
}
