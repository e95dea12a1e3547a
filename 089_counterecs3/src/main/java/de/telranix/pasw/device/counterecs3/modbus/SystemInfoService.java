/*
 * Gives the shared system-info service this device's decoding settings. Both the big-endian byte
 * order and the ISO-8859-1 charset come from Device's static getters, so all services share one
 * value.
 */
package de.telranix.pasw.device.counterecs3.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.counterecs3.Device;
import de.telranix.pasw.device.ecsbase.modbus.AbstractSystemInfoService;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class SystemInfoService extends AbstractSystemInfoService {

	public SystemInfoService(final IDevice device) {
		super(device);
	}

	@Override
	protected ByteOrder getByteOrder() {
		return Device.getByteOrder();
	}

	@Override
	protected Charset getDecodeCharset() {
		return Device.getCharset();
	}

}
