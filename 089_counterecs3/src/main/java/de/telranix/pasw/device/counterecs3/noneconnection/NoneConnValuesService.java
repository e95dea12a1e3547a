/*
 * Supplies the values service for a device without a connection, reusing the shared base behaviour
 * and only fixing which device subtype is reported.
 */
package de.telranix.pasw.device.counterecs3.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.counterecs3.Device;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.services.AbstractValuesService;

/**
 * Value service for connection type none
 */
public class NoneConnValuesService extends AbstractValuesService implements IValuesService {

	
	public NoneConnValuesService(IDevice device) {
		super(device);
	}


	/**
	 * Return default type of device
	 */
	@Override
	protected DeviceSubType getDeviceType() {
		return Device.getDefDeviceType();
	}
	
}
