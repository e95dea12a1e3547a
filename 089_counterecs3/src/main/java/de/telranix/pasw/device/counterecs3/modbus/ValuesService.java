/*
 * Plugs this device into the shared Modbus values service. It supplies the big-endian byte order
 * and DeviceSubType.ANALYSATOR_THREEPHASE as the default subtype, both read from Device's static
 * getters.
 */
package de.telranix.pasw.device.counterecs3.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.counterecs3.Device;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.modbus.AbstractModbusValuesService;

import java.nio.ByteOrder;

public class ValuesService extends AbstractModbusValuesService {

	public ValuesService(final IDevice device) {
		super(device);
	}

	@Override
	protected ByteOrder getByteOrder() {
		return Device.getByteOrder();
	}

	@Override
	protected DeviceSubType getDefaultDeviceSubType() {
		return Device.getDefDeviceType();
	}

}
