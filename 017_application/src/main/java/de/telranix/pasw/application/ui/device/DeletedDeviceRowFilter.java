/*
 * Hides each table row whose device is marked deleted and keeps all other rows.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;

import javax.swing.RowFilter;

public class DeletedDeviceRowFilter
	extends RowFilter<PluginDeviceListModel, Integer>
{

	@Override
	public boolean include(final Entry<? extends PluginDeviceListModel, ? extends Integer> entry)
	{
		// The identifier is the model row index, so it indexes the model's devices directly.
		final int deviceIndex = entry.getIdentifier();
		final DeviceInformation device = entry.getModel().getDevice(deviceIndex);
		return !device.isDeleted();
	}
	
}
