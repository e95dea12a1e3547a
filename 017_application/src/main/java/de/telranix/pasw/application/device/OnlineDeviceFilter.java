package de.telranix.pasw.application.device;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IOnlineDataService;

/**
 * Filter for devices that has the {@link IOnlineDataService}
 */
public class OnlineDeviceFilter implements IDeviceFilter
{
	@Override
	public boolean accept(IDevice device)
	{
		// Accepts any device offering the online data service. The device must not be null.
		return device.hasService(IOnlineDataService.class);
	}
}
