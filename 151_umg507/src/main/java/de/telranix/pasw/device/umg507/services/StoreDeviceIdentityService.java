/*
 * Writes the given device name into the device's registers starting at 11104 over Modbus, encoded
 * by UMG507StringTool. If the device offers no Modbus service, nothing is sent and no error is
 * raised.
 */
package de.telranix.pasw.device.umg507.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.umg507.configuration.UMG507StringTool;

import java.io.IOException;
import java.nio.ByteBuffer;

public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService
{
	public StoreDeviceIdentityService(IDevice device)
	{
		super(device);
	}

	@Override
	public void sendDeviceIdentity(String devName, String devDescription) throws IOException
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		if(modbusService != null)
		{
			try
			{
				ByteBuffer outbuffer = ByteBuffer.allocate(150);
				// With the limit at 120, ByteBuffer puts past 120 bytes throw
				// BufferOverflowException even though 150 are allocated.
				outbuffer.limit(120);
				UMG507StringTool.string2buffer(devName, outbuffer);

				modbusService.sendData((short) 11104, outbuffer, null);
			}
			finally
			{
				modbusService.closeService();
			}
		}
	}
}
