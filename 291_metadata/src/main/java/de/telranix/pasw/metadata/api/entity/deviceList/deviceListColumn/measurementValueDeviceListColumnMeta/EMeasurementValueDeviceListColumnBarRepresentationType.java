/*
 * Lists the two bar representation kinds that a measurement value column meta may return from
 * barRepresentationType().
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

public enum EMeasurementValueDeviceListColumnBarRepresentationType {
    RELATION,
    PROPORTION,
}
