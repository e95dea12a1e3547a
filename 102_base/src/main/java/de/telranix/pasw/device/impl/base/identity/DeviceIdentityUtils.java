/*
 * Reads and writes a device's serial number through its IIdentityService, closing the service
 * after each call.
 */
package de.telranix.pasw.device.impl.base.identity;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;

public final class DeviceIdentityUtils {
    private DeviceIdentityUtils(){}



    public static void storeDeviceSerialNumber(IDevice device, String snString) {
        // A null serial number, or a device without the service, leaves the device unchanged.
        if (snString != null){
            IIdentityService identSrvc = device.getService(IIdentityService.class);
            if (identSrvc != null){
                try {
                    identSrvc.setSerialNumber(snString);
                } finally {
                    // The service is closed even when setting the number throws.
                    identSrvc.closeService();
                }
            }
        }
    }

    public static String getDeviceSerialNumber(IDevice device) {
        IIdentityService identSrvc = device.getService(IIdentityService.class);
        if (identSrvc != null){
            try {
                return identSrvc.getSerialNumber();
            } finally {
                identSrvc.closeService();
            }
        } else {
            // A missing identity service yields an empty string rather than null.
            return "";
        }
    }


}
