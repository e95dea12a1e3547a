/*
 * Per-device service that tells callers which class to use for online data; it always answers with
 * the straight-harmonics variant of the online data service.
 */
package de.telranix.pasw.device.umg801basemodule.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801basemodule.services.OnlineDataServiceStraightHarmonics;

public class ServiceClassProvider extends BaseService implements IServiceClassProvider
{

    public ServiceClassProvider(IDevice device)
    {
	super(device);
    }

    @Override
    public Class onlineDataServiceClass()
    {
	return OnlineDataServiceStraightHarmonics.class;
    }
}
