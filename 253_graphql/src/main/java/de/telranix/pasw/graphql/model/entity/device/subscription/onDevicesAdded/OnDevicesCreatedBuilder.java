package de.telranix.pasw.graphql.model.entity.device.subscription.onDevicesAdded;

import java.util.HashSet;
import java.util.Set;

public class OnDevicesCreatedBuilder {

    /**
     * Builds {@link OnDevicesCreated} entity out of old set of device ids and new set of device ids.
     * Only device ids which are present in the new but not in the old set will be added to the output.
     *
     * @param oldDeviceIds Old device ids
     * @param newDeviceIds New device ids
     * @return Created {@link OnDevicesCreated} entity
     */
    public static OnDevicesCreated buildFromDeviceIds(Set<String> oldDeviceIds, Set<String> newDeviceIds) {
        // Copy first so removeAll does not change the caller's set. Example: old {a, b}, new {b,
        // c} gives {c}.
        Set<String> diff = new HashSet<>(newDeviceIds);
        // A null set on either side throws NullPointerException.
        diff.removeAll(oldDeviceIds);

        OnDevicesCreated entity = new OnDevicesCreated();
        entity.addedDevicesIds = diff;

        return entity;
    }
}
