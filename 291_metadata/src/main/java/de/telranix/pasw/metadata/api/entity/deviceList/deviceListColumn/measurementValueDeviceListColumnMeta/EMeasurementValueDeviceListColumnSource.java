/*
 * Names the two sources, LIVE or HISTORICAL, that a measurement value column meta returns from
 * source().
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

public enum EMeasurementValueDeviceListColumnSource {
    LIVE,
    HISTORICAL,
}
