package de.telranix.pasw.application.device;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;

/**
 * Filter to show all online phasor devices<br>
 * -> online + {@link IOnlinePhasorService}<br>
 * 
 * @see {@link OnlineDeviceFilter}
 */
public class OnlinePhasorDeviceFilter implements IDeviceFilter
{
	@Override
	public boolean accept(IDevice device)
	{
		// Both services are required, and the phasor check runs only for devices that are online.
		return device.hasService(IOnlineDataService.class) && device.hasService(IOnlinePhasorService.class);
	}
}
