/*
 * Static helper that binds service interfaces to this module's implementation classes on a device:
 * IValuesService to ValuesService and IOnlineDataService to OnlineDataService.
 */
package de.telranix.pasw.device.umg801system.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.umg801system.services.OnlineDataService;
import de.telranix.pasw.device.umg801system.services.ValuesService;

public final class ServiceRegistrator {

    /**
     * The private constructor leaves only static use.
     */
    private ServiceRegistrator() {
    }

    public static void registrateDeviceServices(IDevice device) {
        // Classes are passed rather than instances; what registerService does with them is up to
        // the device.
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
    }
}
