/*
 * Device connection type that, as a service factory, hands the setup of a device's services to
 * ServiceRegistrator, which picks the service set for that device.
 */
package de.telranix.pasw.device.umg801basemodule.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

public class ConnectionTypeParent extends AbstractBaseTypeConnTypeParent implements IServiceFactory
{

	@Override
	public void setupServices(IDevice device)
	{
		ServiceRegistrator.registrateDeviceServices(device);
	}

}
