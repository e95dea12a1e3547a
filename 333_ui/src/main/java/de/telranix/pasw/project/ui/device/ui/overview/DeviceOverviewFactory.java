/*
 * Registered in the NetBeans default lookup as the IDeviceOverviewFactory service, it returns a
 * new DeviceOverview on every create() call.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.project.IDeviceOverviewFactory;
import de.telranix.pasw.project.devices.cookies.DeviceOverviewCookie;

import java.io.IOException;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceOverviewFactory.class)
public class DeviceOverviewFactory implements IDeviceOverviewFactory
{
	@Override
	public DeviceOverviewCookie.IDeviceOverview create() throws IOException
	{
		return new DeviceOverview();
	}

}
