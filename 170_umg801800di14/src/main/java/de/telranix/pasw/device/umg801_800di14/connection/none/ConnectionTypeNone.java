package de.telranix.pasw.device.umg801_800di14.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg801_800di14.services.ValuesService;

/**
 * Connection type of the 800-DI14 without a connection. It registers the service that the parent
 * connection offers without a connectable root device.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory
{
	@Override
	public void setupServices(IDevice device)
	{
		device.registerService(IValuesService.class, ValuesService.class);
	}
}
