/*
 * Device-level variant of AbstractFirmwareWait, which is given the device name, the Modbus service
 * and the label "device". It supplies a reconnect tolerance of 15 and a poll that reads 12 bytes
 * starting at register 750.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.services.upgrade.moduleupgradebase.AbstractFirmwareWait;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FirmwareWait extends AbstractFirmwareWait {

	private static final int TOLERANCETIME_RECONNECT_MODULE = 15;

	public FirmwareWait(final String deviceName, final IModbusService modbusService) {
		super(deviceName, modbusService, "device");
	}

	@Override
	protected int getToleranceTime() {
		return TOLERANCETIME_RECONNECT_MODULE;
	}

	/**
	 * Polls 12 bytes starting at register 750.
	 */
	@Override
	protected void pollRead(final IModbusService modbusService, final ByteBuffer bBuffer) throws IOException {
		// Clearing the buffer and then limiting it to 12 makes each poll fill exactly the first 12
		// bytes, whatever an earlier poll left behind.
		bBuffer.clear();
		bBuffer.limit(12);
		modbusService.readData((short) 750, bBuffer, null);
	}
}
