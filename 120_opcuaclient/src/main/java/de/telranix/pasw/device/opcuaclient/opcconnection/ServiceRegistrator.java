/*
 * Binds each device service interface to the implementation class a device should create for it;
 * both OPC connection types call this from setupServices.
 */
package de.telranix.pasw.device.opcuaclient.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.opcuaclient.services.SupportedValuesService;
import de.telranix.pasw.device.opcuaclient.services.ValuesService;

public final class ServiceRegistrator {

    private ServiceRegistrator() {
    }

    public static void registrateDeviceServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, SupportedValuesService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        // Keyed by its own concrete class because SystemInfoService.fetchInfo looks it up with
        // getService(OpcConnectService.class), so this key must match that lookup.
        device.registerService(OpcConnectService.class, OpcConnectService.class);
    }
}
