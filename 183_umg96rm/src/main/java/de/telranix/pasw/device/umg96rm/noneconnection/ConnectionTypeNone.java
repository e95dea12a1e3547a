/*
 * Supplies services for a device with no connection: setupServices binds each service interface to
 * an implementation class on the device, and every instance of this exact class counts as equal.
 */
package de.telranix.pasw.device.umg96rm.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

	@Override
	public void setupServices(IDevice device) {
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		// Supported values use the dummy implementation, not a class of this package.
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
	}

	@Override
	public int hashCode() {
		// A constant hash fits equals, under which all instances are equal.
		return 7;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes keeps subclass instances unequal, so equals stays symmetric.
		return this.getClass() == obj.getClass();
	}

}
