/*
 * Writes the device name and description to the same register addresses the loader reads, passing
 * the string to ReaderTools.sendStringToDevice. Each buffer and byte count is the maximum length
 * plus one terminator byte. The lengths come from IdentityTools, so changing a limit there changes
 * both the buffer size and the count sent.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.devicename;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.identity.IdentityTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class DeviceNameSaver
{
	private static final int MODBUSREG_DEVICENAME = 25000; // 0x61A8
	private static final int MAXLENGTH_DEVICENAME_PLUS_TERMINATOR = IdentityTools.getMaxLengthDeviceName() + 1;

	protected static final int MODBUSREG_DEVICEDESCRIPTION = 25128; // 0x6228
	private static final int MAX_BYTES_DEVICEDESCRIPTION = IdentityTools.getMaxLengthDeviceDescription();
	private static final int MAX_BYTES_DEVICEDESCRIPTION_WITHTERMINATION = MAX_BYTES_DEVICEDESCRIPTION + 1;

	private DeviceNameSaver()
	{
		// Not called
	}

	/**
	 * The int register constant is cast to short. Both 25000 and 25128 are below Short.MAX_VALUE
	 * (32767), so the cast keeps the address unchanged.
	 */
	public static void saveDeviceName(IModbusService modbusService, String deviceName) throws IOException
	{
		ByteBuffer outBuffer = ByteBuffer.allocate(MAXLENGTH_DEVICENAME_PLUS_TERMINATOR);
		ReaderTools.sendStringToDevice(modbusService, outBuffer, (short) MODBUSREG_DEVICENAME, MAXLENGTH_DEVICENAME_PLUS_TERMINATOR, deviceName);
	}

	public static void saveDeviceDescription(IModbusService modbusService, String deviceDescription) throws IOException
	{
		ByteBuffer outBuffer = ByteBuffer.allocate(MAX_BYTES_DEVICEDESCRIPTION_WITHTERMINATION);
		ReaderTools.sendStringToDevice(modbusService, outBuffer, (short) MODBUSREG_DEVICEDESCRIPTION, MAX_BYTES_DEVICEDESCRIPTION_WITHTERMINATION, deviceDescription);
	}
}
