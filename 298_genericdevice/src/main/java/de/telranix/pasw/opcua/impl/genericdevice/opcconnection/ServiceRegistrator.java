package de.telranix.pasw.opcua.impl.genericdevice.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.connection.OpcConnectionService;
import de.telranix.pasw.opcua.impl.genericdevice.services.ValuesService;

/**
 * Implementation of an service registrator. The service registrator registers
 * the services to the device service registry;
 */

public final class ServiceRegistrator { 
    private ServiceRegistrator() { 
    }
        
    /**
     * Registrates the services of the service provider to the service registry.
     *
     * @param device the associated device
     */
    public static void registrateDeviceServices(IDevice device) { 
        // The type mapping service is injected as an instance already bound to this device, while
        // the services below are registered by class.
        device.injectService(ITypeMappingService.class, 
                                new IdentityTypeMappingService(device));
        device.registerService(ISystemInfoService.class, SystemInfoService.class);
        device.registerService(IOpcService.class, OpcConnectService.class);
        device.registerService(IOpcConnectionService.class, OpcConnectionService.class);
        // ValuesService reports no types and no values, so this device exposes none through
        // IValuesService.
        device.registerService(IValuesService.class, ValuesService.class);
    }
}
