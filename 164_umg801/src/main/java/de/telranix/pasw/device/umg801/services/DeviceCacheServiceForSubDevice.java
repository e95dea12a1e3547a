/*
 * Refreshes a sub-device's caches after invalidating the lookup cache obtained from its root
 * device, and closes that lookup service even when the refresh throws.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.cache.base.DeviceCache;

public class DeviceCacheServiceForSubDevice extends DeviceCache {
    public DeviceCacheServiceForSubDevice(IDevice d) {
        super(d);
    }

    @Override
    public void refreshCachesForThisDeviceBlocking() {
        // The lookup service comes from the root device, not from this sub-device.
        IDevice rootDevice = HierarchicalServiceHelper.getRootDevice(getDevice());
        ILookupCaller lookupCaller = rootDevice.getService(ILookupCaller.class);

        try {
            lookupCaller.invalidateCache();
            super.refreshCachesForThisDeviceBlocking();
        } finally {
            lookupCaller.closeService();
        }
    }
}
