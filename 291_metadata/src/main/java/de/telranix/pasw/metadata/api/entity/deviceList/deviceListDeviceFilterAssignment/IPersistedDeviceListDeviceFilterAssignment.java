/*
 * Places a device filter on a device list by ids, with a disabled flag, a position and an AND or
 * OR concat type. Every accessor returns a required, non-Optional value.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

public interface IPersistedDeviceListDeviceFilterAssignment extends IAbstractPersistedEntity {
    String deviceListId();

    String deviceFilterId();

    Boolean isDisabled();

    Integer position();

    EDeviceListDeviceFilterAssignmentConcatType concatType();
}
