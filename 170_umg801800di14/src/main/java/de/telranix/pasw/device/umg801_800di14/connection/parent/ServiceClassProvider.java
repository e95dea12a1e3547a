/*
 * Tells the shared module service code which online data service class to use, by handing back
 * this module's own OnlineDataService class.
 */
package de.telranix.pasw.device.umg801_800di14.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801_800di14.services.OnlineDataService;

public class ServiceClassProvider extends BaseService implements IServiceClassProvider
{
	public ServiceClassProvider(IDevice device)
	{
		super(device);
	}

	/**
	 * Returns a class object, not an instance.
	 */
	public Class onlineDataServiceClass()
	{
		return OnlineDataService.class;
	}
}
