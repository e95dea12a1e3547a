/*
 * Writes a device name and description to the device over Modbus when connecting is allowed. Each
 * part is skipped when null, and the obtained Modbus service is closed in every case.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.modbus.tools.DeviceNameReader;

import java.io.IOException;

public class StoreDeviceIdentityService extends BaseService 
		implements IStoreDeviceIdentityService
{
	
	public StoreDeviceIdentityService(final IDevice device)
	{
		super(device);
	}

	@Override
	public void sendDeviceIdentity(final String devName, final String devDescription) throws IOException
	{
		// Without permission to connect the call returns silently and nothing is written.
		if (DeviceConnectUtils.isConnectionAllowed(getDevice()))
		{
			final IModbusService modbusService = getDevice().getService(IModbusService.class);
			try
			{
				if (devName != null)
				{
					DeviceNameReader.saveDeviceName(modbusService, devName);
				}
				if (devDescription != null)
				{
					DeviceNameReader.saveDeviceDescription(modbusService, devDescription);
				}
			}
			finally
			{
				modbusService.closeService();
			}
		}
	}

}
