/*
 * Sets up the services of a UMG20CM-CT6 that has no connection. Three service types are registered
 * by implementation class, and the type mapping is injected as an identity instance that is
 * already built. Equality treats every instance of this exact class as equal, and the constant
 * hash code keeps that consistent.
 */
package de.telranix.pasw.device.umg20cmct6.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg20cmct6.noneconnection.services.ConfigurationService;
import de.telranix.pasw.device.umg20cmct6.noneconnection.services.ValuesServiceUMG20CMCT6;

/**
 * Connection Type for devices without a connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setupServices(IDevice device)
	{
		// The values come from the device-specific service, whose type map also holds the analysis
		// values for this device type.
		device.registerService(IValuesService.class, ValuesServiceUMG20CMCT6.class);
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		// This one is injected as an instance instead of being registered as a class, and it is
		// built for this same device.
		device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
	}

	@Override
	public int hashCode () {
		return 7;
	}
	
	@Override
	public boolean equals (Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares the exact runtime classes, so an instance of a subclass never equals this one,
		// which matches the constant hash code of 7.
		return getClass () == obj.getClass ();
	}
}
