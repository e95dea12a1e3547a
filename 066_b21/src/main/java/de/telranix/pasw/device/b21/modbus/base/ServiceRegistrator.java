/*
 * Adds B21-specific services on top of those set up by the shared Modbus base registrator. It is a
 * single eager instance. The Ethernet and RTU connection types both chain it into their
 * registrators.
 */
package de.telranix.pasw.device.b21.modbus.base;

import de.telranix.pasw.device.abb.services.TypeMappingServiceOverallToL1;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;

/**
 * ServiceRegistrator für das Equipment B21.
 */
public class ServiceRegistrator extends de.telranix.pasw.device.abb.modbus.base.ServiceRegistrator {
    
    private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();
    
    private ServiceRegistrator() {        
    }
    
    public static ServiceRegistrator getInstance() {
        return INSTANCE;
    }
    
    @Override
    public void setUpServices(IDevice device) {
        // The base services are set up first. The mapping from overall values to L1 is injected
        // afterwards, under the type-mapping service key.
        super.setUpServices(device);
        device.injectService(
                ITypeMappingService.class, 
                new TypeMappingServiceOverallToL1(device));
    }
}
