/*
 * Binds the service interfaces a device uses when no connection exists to their implementations.
 * Each call pairs an interface with an implementation class, not an instance, and all five are
 * registered together on every setUpServices call.
 */
package de.telranix.pasw.device.umg96pa.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pa.commonservices.ValueMapResolverServiceUMG96PA;
import de.telranix.pasw.device.umg96pa.noneconnection.services.ConfigurationService;
import de.telranix.pasw.device.umg96pa.noneconnection.services.DeviceModuleProviderNoneConnectionService;

/**
 * Implementation of the service registrator for no connection.
 */
public class ServiceRegistratorNoneConn implements IServiceRegistrator {

	@Override
	public void setUpServices(IDevice device) {
		// Values and value-map resolution use the UMG96PA-specific classes.
		device.registerService(IValuesService.class, ValuesServiceUMG96PA.class);
		device.registerService(IValueMapResolverService.class, ValueMapResolverServiceUMG96PA.class);
		// Supported values come from a dummy service, since there is no connected device to ask.
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		// This configuration service saves settings to the database and then warns that the device
		// is not connected.
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		// The module provider reads the module chosen in the connection type rather than querying
		// hardware.
		device.registerService(IDeviceModuleProviderService.class, DeviceModuleProviderNoneConnectionService.class);

	}

}
