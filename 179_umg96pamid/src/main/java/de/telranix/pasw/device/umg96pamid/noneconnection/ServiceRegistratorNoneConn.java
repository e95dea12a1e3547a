/*
 * Binds five service interfaces to implementation classes on the given device. Supported values
 * get a dummy implementation, and module information comes from
 * DeviceModuleProviderNoneConnectionService.
 */
package de.telranix.pasw.device.umg96pamid.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pamid.commonservices.ValueMapResolverServiceUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.noneconnection.services.ConfigurationService;
import de.telranix.pasw.device.umg96pamid.noneconnection.services.DeviceModuleProviderNoneConnectionService;

public class ServiceRegistratorNoneConn implements IServiceRegistrator {

    @Override
    public void setUpServices(IDevice device) {
        // Each call registers an implementation class, not an instance, against the interface that
        // callers look up.
        device.registerService(IValuesService.class, ValuesServiceUMG96PA.class);
        device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PAMID.class);
        // A dummy implementation is registered in place of a real supported-values service.
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // Module lookups on this device are answered by the none-connection provider rather than a
        // device query.
        device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderNoneConnectionService.class);
    }
}
