/*
 * Lets NetBeans Lookup find this factory as an IServiceFactory through @ServiceProvider. For a
 * device with no connection, it maps three service interfaces to implementations: configuration,
 * values, and a dummy supported-values service.
 */
package de.telranix.pasw.device.umg96s2.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg96s2.commonservices.ValuesService;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IServiceFactory.class)
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

	@Override
	public void setupServices(IDevice device) {
		// Registers implementation classes instead of instances, so creating each service object
		// is left to the device.
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
	}
}
