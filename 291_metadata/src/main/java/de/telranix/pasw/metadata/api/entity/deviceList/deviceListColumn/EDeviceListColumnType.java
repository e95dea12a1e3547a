/*
 * Tells which kind of meta object a device list column's metaId() refers to.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn;

public enum EDeviceListColumnType {

    PRIMITIVE,
    MEASUREMENT_VALUE
}
