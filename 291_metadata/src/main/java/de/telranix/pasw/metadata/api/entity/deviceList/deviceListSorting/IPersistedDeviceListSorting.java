/*
 * A sorting entry refers to a column assignment id rather than a column id directly, and adds an
 * Integer position and an ASC or DESC order.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

public interface IPersistedDeviceListSorting extends IAbstractPersistedEntity {
    String deviceListColumnAssignmentId();

    Integer position();

    EDeviceListSortingOrder order();
}
