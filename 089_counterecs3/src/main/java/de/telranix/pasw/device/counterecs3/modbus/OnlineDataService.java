/*
 * Adapts the shared online-data service to this device by passing the device and Device's
 * big-endian byte order at construction.
 */
package de.telranix.pasw.device.counterecs3.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.counterecs3.Device;
import de.telranix.pasw.device.ecsbase.modbus.BaseOnlineDataService;

public class OnlineDataService extends BaseOnlineDataService {

	public OnlineDataService(final IDevice device) {
		super(device, Device.getByteOrder());
	}

}
