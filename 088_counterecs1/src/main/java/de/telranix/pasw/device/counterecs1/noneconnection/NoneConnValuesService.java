/*
 * Supplies values for a device with no connection by reusing its base class's values logic and
 * only fixing which device subtype that logic uses.
 */
package de.telranix.pasw.device.counterecs1.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counterecs1.Device;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.services.AbstractValuesService;
import de.telranix.pasw.device.services.IValuesService;

/**
 * ValuesService for the connection type none.
 * 
 */
public class NoneConnValuesService extends AbstractValuesService implements IValuesService {
	/**
	 * @param dev
	 *            device object
	 */
	public NoneConnValuesService(IDevice dev) {
		super(dev);
	}

	@Override
	protected DeviceSubType getDeviceType() {
		// Taken from the counter device class default, not from the device passed to the
		// constructor.
		return Device.getDefDeviceType();
	}

}
