/*
 * Replaces the parent-and-module connection type so that, when services are set up, the shared
 * 24LP device services are registered first and then this variant's values-and-paths provider.
 */
package de.telranix.pasw.device.umg801_800ct12svd.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801_800ct24lp.connection.parent.ServiceRegistrator;

public class ConnectionTypeParentAndModule extends de.telranix.pasw.device.umg801_800ct24lp.connection.parent.ConnectionTypeParentAndModule{
    
    @Override
    public void setupServices(IDevice device) { 
        ServiceRegistrator.registrateDeviceServices(device);
        // Registered after the shared services and keyed by the interface, so code that looks up
        // IValuesAndPathsProviderService gets this variant's class.
        device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
    }
}
