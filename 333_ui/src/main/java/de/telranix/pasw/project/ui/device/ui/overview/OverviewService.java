/*
 * A service registered through @ServiceProvider that holds one shared DeviceOverview. Each
 * getOverview call points it at the given device and returns that same instance, and closeOverview
 * forwards to it.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.OverviewCookie;

import javax.swing.JComponent;
@ServiceProvider(service = de.telranix.pasw.project.devices.cookies.OverviewCookie.IDeviceOverviewService.class)

public class OverviewService implements OverviewCookie.IDeviceOverviewService
{
	private final DeviceOverview m_Overview = new DeviceOverview();

	public JComponent getOverview(DeviceDataObject node)
	{
		m_Overview.setDevice(node);
		return m_Overview;
	}

	public void closeOverview()
	{
		m_Overview.closeOverview();
	}

}
