package de.telranix.pasw.device.shared_esa_grimma.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * This service reads the time of the device and provides it to the status service for clock check.
 */
public class ClockCheckService extends BaseService implements IClockCheckService {

	// modbus register for device's clock time
	private static final int MODBUSREG_SYSTIME = 701;

	public ClockCheckService(IDevice device) {
		super(device);
	}

	public static long readDeviceTime(IModbusService modbusService, int MODBUS_TIME_REGISTER)
			throws IOException {
		// get time from device by read modbus register
		ByteBuffer inBuffer = ByteBuffer.allocate(4);
		inBuffer.clear();
		inBuffer.limit(4);
		// The register number is narrowed to short, so values above 32767 wrap to negative.
		modbusService.readData((short) MODBUS_TIME_REGISTER, inBuffer, null);
		// The absolute read at index 0 ignores the buffer position and uses big-endian,
		// ByteBuffer's default order.
		int dTime = inBuffer.getInt(0);
		// return as long value
		return convertIntToUnsignedLong(dTime);
	}

	private static long convertIntToUnsignedLong(int intValue) {
		// The mask keeps all 32 bits as unsigned, so an int of -1 (0xFFFFFFFF) becomes 4294967295.
		return intValue & 0xFFFFFFFFL;
	}

	@Override
	public long fetchDeviceTimeSeconds() throws IOException {
		final IModbusService modbusService =
				getDevice().getService(IModbusService.class);
		try {
			return readDeviceTime(modbusService, MODBUSREG_SYSTIME);
		} finally {
			// The Modbus service is closed even when the read throws.
			modbusService.closeService();
		}
	}
}
