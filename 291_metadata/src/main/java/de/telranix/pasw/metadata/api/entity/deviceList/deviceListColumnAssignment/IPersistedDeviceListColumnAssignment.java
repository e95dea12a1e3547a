/*
 * Links a device list id to a column id at an Integer position, with every field returned as a
 * required, non-Optional value.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

public interface IPersistedDeviceListColumnAssignment extends IAbstractPersistedEntity {
    String deviceListId();

    String deviceListColumnId();

    Integer position();
}
