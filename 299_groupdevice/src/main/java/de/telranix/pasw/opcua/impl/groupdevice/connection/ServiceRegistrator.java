/*
 * Static helper that installs the services of a group device. It holds no state, and its private
 * constructor prevents instantiation; ConnectionTypeParent calls it while setting up a device.
 */
package de.telranix.pasw.opcua.impl.groupdevice.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.opcua.impl.groupdevice.services.GlobalValuesService;
import de.telranix.pasw.opcua.impl.groupdevice.services.OnlineDataService;
import de.telranix.pasw.opcua.impl.groupdevice.services.SupportedValuesService;
import de.telranix.pasw.opcua.impl.groupdevice.services.SystemInfoService;
import de.telranix.pasw.opcua.impl.groupdevice.services.ValuesService;

public final class ServiceRegistrator {

    private ServiceRegistrator() {
    }

    /**
     * The type mapping service is injected as an instance built for this particular device, an
     * identity mapping. The five data services are registered by their implementation classes
     * rather than as instances, each under its service interface. A device must already exist
     * before this runs, because each service is bound to that device.
     */
    public static void registrateDeviceServices(IDevice device) {
        // mapping service
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));

        // services
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IOnlineDataService.class, OnlineDataService.class);
        device.registerService(ISupportedValuesService.class, SupportedValuesService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
    }

}
