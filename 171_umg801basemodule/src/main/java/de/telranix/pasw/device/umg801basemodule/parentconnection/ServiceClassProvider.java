/*
 * Tells callers which online data service class this module uses, and always answers
 * OnlineDataServiceStraightHarmonics. It returns a class object rather than an instance, so the
 * caller decides how to create it.
 */
package de.telranix.pasw.device.umg801basemodule.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801basemodule.services.OnlineDataServiceStraightHarmonics;

public class ServiceClassProvider extends BaseService implements IServiceClassProvider {

	public ServiceClassProvider(IDevice parentDevice) {
		super(parentDevice);
	}
	
	@Override
	public Class onlineDataServiceClass() {
		return OnlineDataServiceStraightHarmonics.class;
	}
}
