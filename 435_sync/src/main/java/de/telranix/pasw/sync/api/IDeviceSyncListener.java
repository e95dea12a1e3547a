/*
 * Callback receiving a device together with its sync outcome, FAILED or OK.
 */
package de.telranix.pasw.sync.api;

import de.telranix.pasw.database.DeviceInformation;

public interface IDeviceSyncListener {
    void onSync(DeviceInformation device, ESyncEvent event);
}
