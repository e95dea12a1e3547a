/*
 * Online-data service that binds the shared base logic to the same value map and bit value map
 * singletons the values service uses.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.BaseOnlineDataService;
import de.telranix.pasw.device.umg20cmct6.valuemaps.BitValueMapUMG20CMCT6;
import de.telranix.pasw.device.umg20cmct6.valuemaps.ValueMapUMG20CMCT6;

public class OnlineDataService extends BaseOnlineDataService {
	
	public OnlineDataService(final IDevice device) {
		super(	device,
				ValueMapUMG20CMCT6.getInstance(),
				BitValueMapUMG20CMCT6.getInstance());
	}

}
