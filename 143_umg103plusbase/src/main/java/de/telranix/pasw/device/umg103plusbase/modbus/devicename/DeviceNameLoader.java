/*
 * Reads the device name and description as strings from fixed Modbus registers, leaving the
 * transfer and decoding to ReaderTools with a new buffer for each call. Buffer sizes come from the
 * maximum lengths in IdentityTools. The description buffer and read length include one extra byte
 * for a terminator, while the name buffer is exactly the maximum name length.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.devicename;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.identity.IdentityTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class DeviceNameLoader
{
	protected static final int MODBUSREG_DEVICENAME = 25000;
	private static final int MAXLENGTH_DEVICENAME = IdentityTools.getMaxLengthDeviceName();
	protected static final int MODBUSREG_DEVICEDESCRIPTION = 25128;
	protected static final int MAX_BYTES_DEVICEDESCRIPTION = IdentityTools.getMaxLengthDeviceDescription();
	protected static final int MAX_BYTES_DEVICEDESCRIPTION_WITHTERMINATION = MAX_BYTES_DEVICEDESCRIPTION + 1;

	private DeviceNameLoader()
	{
		// Not called
	}

	/**
	 * Each call allocates its own buffer, so this class shares no buffer between calls.
	 */
	public static String loadDeviceName(IModbusService modbusService) throws IOException
	{
		ByteBuffer readBuffer = ByteBuffer.allocate(MAXLENGTH_DEVICENAME);
		return ReaderTools.readStringFromDevice(modbusService, readBuffer, MODBUSREG_DEVICENAME, MAXLENGTH_DEVICENAME);
	}

	public static String loadDeviceDescription(IModbusService modbusService) throws IOException
	{
		ByteBuffer readBuffer = ByteBuffer.allocate(MAX_BYTES_DEVICEDESCRIPTION_WITHTERMINATION);
		return ReaderTools.readStringFromDevice(modbusService, readBuffer, MODBUSREG_DEVICEDESCRIPTION, MAX_BYTES_DEVICEDESCRIPTION_WITHTERMINATION);
	}
}
