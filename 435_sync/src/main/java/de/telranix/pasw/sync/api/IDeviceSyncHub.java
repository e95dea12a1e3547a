/*
 * Hub contract where listeners subscribe to sync events either globally or per device, and
 * unsubscribe symmetrically.
 */
package de.telranix.pasw.sync.api;

import de.telranix.pasw.database.DeviceInformation;

public interface IDeviceSyncHub {
    void registerForAll(IDeviceSyncListener listener);
    void unregisterForAll(IDeviceSyncListener listener);

    void register(DeviceInformation deviceInformation, IDeviceSyncListener listener);
    void unregister(DeviceInformation deviceInformation, IDeviceSyncListener listener);

    /**
     * Raises an ESyncEvent for one device, the input side that listeners observe.
     */
    void trigger(DeviceInformation deviceInformation, ESyncEvent event);
}
