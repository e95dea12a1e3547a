/*
 * Time resolutions accepted in request paths, turned into a calculator period before use.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums;

public enum EAggregationTime {
    HOUR,
    DAY,
    WEEK,
    MONTH,
    QUARTER,
    YEAR,
    TOTAL,
    AUTOMATIC,
}
