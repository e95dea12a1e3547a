/*
 * Binds the service interfaces used by a device without a connection to their implementation
 * classes. It mixes the shared UMG96PA values service and a dummy supported values service with
 * this device's value map resolver, none-connection configuration service and module provider.
 */
package de.telranix.pasw.device.umg96pamidplus.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pamid.noneconnection.services.DeviceModuleProviderNoneConnectionService;
import de.telranix.pasw.device.umg96pamidplus.commonservices.ValueMapResolverServiceUMG96PAMID;
import de.telranix.pasw.device.umg96pamidplus.noneconnection.services.ConfigurationService;

/**
 * sets all of the services to the device
 */
public class ServiceRegistratorNoneConn implements IServiceRegistrator {

    /**
     * sets all of the services to the device
     *
     * @param device to be modified
     */
    @Override
    public void setUpServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesServiceUMG96PA.class);
        // The value map resolver is specific to this device family, while the values service is
        // shared with UMG96PA.
        device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PAMID.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // Module information comes from the provider meant for devices with no connection.
        device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderNoneConnectionService.class);
    }

}
