package de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesDeleted;

import java.util.HashSet;
import java.util.Set;

public class OnDevicesDeletedBuilder {

    /**
     * Builds {@link OnDevicesDeleted} entity out of old set of device ids and new set of device ids.
     * Only device ids which are present in the old but not in the new set will be added to the output.
     *
     * @param oldDeviceIds Old device ids
     * @param newDeviceIds New device ids
     * @return Created {@link OnDevicesDeleted} entity
     */
    public static OnDevicesDeleted buildFromDeviceIds(Set<String> oldDeviceIds, Set<String> newDeviceIds) {
        // Copy first so removeAll does not change the caller's set. Example: old {a, b}, new {b,
        // c} gives {a}.
        Set<String> diff = new HashSet<>(oldDeviceIds);
        // A null set on either side throws NullPointerException.
        diff.removeAll(newDeviceIds);

        OnDevicesDeleted entity = new OnDevicesDeleted();
        entity.deletedDevicesIds = diff;

        return entity;
    }
}
