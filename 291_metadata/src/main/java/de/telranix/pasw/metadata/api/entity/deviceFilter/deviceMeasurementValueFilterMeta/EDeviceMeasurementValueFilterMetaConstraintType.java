/*
 * Lists the comparison kinds stored as constraintType, next to constraintValue, in the measurement
 * value filter meta.
 */
package de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta;

public enum EDeviceMeasurementValueFilterMetaConstraintType {

    EQUALS,
    IS_LOWER_THAN,
    IS_HIGHER_THAN,
    IS_LOWER_THAN_OR_EQUALS,
    IS_HIGHER_THAN_OR_EQUALS
}
