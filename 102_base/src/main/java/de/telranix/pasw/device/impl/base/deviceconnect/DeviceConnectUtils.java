package de.telranix.pasw.device.impl.base.deviceconnect;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceConnectionControlService;

/**
 * Utilty functions for dealing with device connects
 */
public final class DeviceConnectUtils {

    private DeviceConnectUtils() {

    }

    /**
     * Asks the device's connection control service whether a connection is allowed.
     * Without such a service the connection is allowed.
     *
     * @param device the device to check
     * @return whether a connection to the device is allowed
     */
    public static boolean isConnectionAllowed(IDevice device) {

        IDeviceConnectionControlService ctrlService = device.getService(IDeviceConnectionControlService.class);
        boolean canReadDeviceInfo;
        if (ctrlService != null) {
            try {
                // The service is closed in the finally block, so it is released even if this call
                // throws; the exception still propagates to the caller.
                canReadDeviceInfo = ctrlService.isConnectionAllowed();
            } finally {
                ctrlService.closeService();
            }
        } else {
            // No control service means no restriction, so the connection is allowed.
            canReadDeviceInfo = true;
        }
        return canReadDeviceInfo;
    }

}
