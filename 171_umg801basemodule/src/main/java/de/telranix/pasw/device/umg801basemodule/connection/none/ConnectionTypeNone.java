package de.telranix.pasw.device.umg801basemodule.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801basemodule.connection.parent.ValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801basemodule.services.ValueServiceEmpty;

/**
 * Connection type of the base module without a connection. It registers the services that the
 * parent connection offers without a connectable root device.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory
{

	@Override
	public void setupServices(IDevice device)
	{
		device.registerService(IValuesService.class, ValueServiceEmpty.class);
		device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
	}
}
