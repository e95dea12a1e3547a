/*
 * Connection type for UMG 801 devices without a connection. It registers the values,
 * supported-values, configuration, module and OPC path services. Configuration and modules use
 * this package's offline variants. Every instance equals every other instance of the exact same
 * class.
 */
package de.telranix.pasw.device.umg801.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcPathFetcherService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg801.services.OpcPathFetcherService;
import de.telranix.pasw.device.umg801.services.SupportedValuesService;
import de.telranix.pasw.device.umg801.services.ValuesService;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone
		implements IServiceFactory
{
	

	@Override
	public void setupServices(IDevice dev) {
		// Each registration maps a service interface to the implementation class the device
		// creates for it.
		dev.registerService(IValuesService.class, ValuesService.class);
		dev.registerService(ISupportedValuesService.class, SupportedValuesService.class);
		dev.registerService(IConfigurationService.class, ConfigurationService.class);
		dev.registerService(IModuleService.class, ModuleService.class);
		dev.registerService(IOpcPathFetcherService.class, OpcPathFetcherService.class);
	}
	
	/**
	 * A constant hash stays consistent with equals, because all instances of this class compare
	 * equal.
	 */
	@Override
	public int hashCode() {
		return 7;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else {
			// Exact class comparison, so a subclass instance never equals this one.
			return getClass() == obj.getClass();
		}
	}
}
