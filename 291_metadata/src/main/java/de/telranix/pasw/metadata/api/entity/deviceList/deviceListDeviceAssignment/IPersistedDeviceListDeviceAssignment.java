/*
 * Assigns a device to a device list by id. It carries an optional list of dashboard ids and a
 * separate optional pinned dashboard id, and nothing in this contract requires the two to agree.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.List;
import java.util.Optional;

public interface IPersistedDeviceListDeviceAssignment extends IAbstractPersistedEntity {
    String deviceListId();

    String deviceId();

    Optional<List<String>> dashboardIds();

    Optional<String> pinnedDashboardId();
}
