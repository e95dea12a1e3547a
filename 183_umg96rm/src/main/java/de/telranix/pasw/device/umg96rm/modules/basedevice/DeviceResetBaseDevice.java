/*
 * Overrides the timer-clearing step of the reset. It writes six zero floats (24 bytes) at address
 * 3514, then the two bytes 0 and 1 at 0x01fc.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modules.resetvalues.BaseDeviceValuesReset;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DeviceResetBaseDevice extends BaseDeviceValuesReset{


	@Override
	protected void clearCompTimers(IModbusService modbusService, ByteBuffer buffer) throws IOException {
		buffer.clear();
		for(int i=0; i<6 ;i++) {
			buffer.putFloat(0.0f);
		}			
		// flip limits each send to the bytes just written.
		buffer.flip();
		modbusService.sendData((short)3514, buffer, 2000, null);

		buffer.clear();
		buffer.put((byte)0);
		buffer.put((byte)1);
		buffer.flip();		
		modbusService.sendData((short)0x01fc, buffer, 2000, null);		
	}

}
