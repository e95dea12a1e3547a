/*
 * Sets up a module device's services through the parent-device connection type, by handing the
 * device to ServiceRegistrator, which picks and registers the implementations.
 */
package de.telranix.pasw.device.umg801basemodule.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

public class ConnectionTypeParent extends AbstractBaseTypeConnTypeParent implements IServiceFactory {

	@Override
	public void setupServices(IDevice toconnect) {
		ServiceRegistrator.registrateDeviceServices(toconnect);
	}

}
