/*
 * Runs the parent connection type's service setup for a device, then injects a
 * TypeMappingServiceOverallToL1 for that device as its ITypeMappingService.
 */
package de.telranix.pasw.device.b21.noneconnection;

import de.telranix.pasw.device.abb.services.TypeMappingServiceOverallToL1;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;

public class ConnectionTypeNone extends de.telranix.pasw.device.abb.noneconnection.ConnectionTypeNone {

	@Override
	public void setupServices(IDevice device) {
		super.setupServices(device);

		// Done after the parent setup, so this mapping service is the last one injected for
		// ITypeMappingService.
		device.injectService(ITypeMappingService.class, new TypeMappingServiceOverallToL1(device));
	}

}
