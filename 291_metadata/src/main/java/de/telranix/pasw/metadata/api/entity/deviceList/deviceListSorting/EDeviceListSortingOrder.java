/*
 * Two sort directions, ASC and DESC, returned by the order() of a sorting entry.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting;

public enum EDeviceListSortingOrder {
    ASC,
    DESC,
}
