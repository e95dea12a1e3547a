/*
 * Declares the connection type used when no device link is set up; it gives a device just two
 * services, a shared configuration service and a values service bound to the counter's default
 * subtype.
 */
package de.telranix.pasw.device.counterecs1.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ecsbase.noneconnection.AbstractConnTypeNone;
import de.telranix.pasw.device.ecsbase.services.ConfigurationService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IValuesService;

/**
 * Connectiontype none.
 * 
 * 
 */
public class ConnectionTypeNone extends AbstractConnTypeNone {

	/**
	 * Services for this ConnectionType.
	 */
	@Override
	public void setupServices(IDevice device) {
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IValuesService.class, NoneConnValuesService.class);
	}
}
