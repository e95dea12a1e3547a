/*
 * Writes a device name to register 25000 through the Modbus service as a fixed 128-byte block,
 * encoded in ISO-8859-1 and padded with zero bytes.
 */
package de.telranix.pasw.device.umg103plus.modbus.devicename;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class DeviceNameSaver
{
	private final static Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
	private final static int MODBUSREG_DEVICENAME = 25000;
	private final static int MAXLENGTH_DEVICENAME = 128;
	
	
	private DeviceNameSaver()
	{
	}
	
	
	public static void saveDeviceName(final IModbusService modbusService, final String deviceName) throws IOException
	{
		ByteBuffer outBuffer = ByteBuffer.allocate(MAXLENGTH_DEVICENAME);
		outBuffer.clear();
		outBuffer.limit(MAXLENGTH_DEVICENAME);
		string2buffer(deviceName, outBuffer);
		
		modbusService.sendData((short)MODBUSREG_DEVICENAME, outBuffer, null);
	}
	
	
	private static void string2buffer(final String string, final ByteBuffer destbuffer)
	{
		// A null or empty name sends 128 zero bytes, written by index so the buffer position stays
		// at 0.
		if (string == null || string.isEmpty())
		{
			for (int i = 0; i < destbuffer.limit(); i++)
				destbuffer.put(i, (byte)0);
		}
		else
		{
			final ByteBuffer bbuffer = DEVICE_CHARSET.encode(string);
			byte[] bytearray = bbuffer.array();
			// Names longer than 128 bytes are cut off; shorter ones are zero-padded up to the
			// limit by the loop below.
			destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
			while (destbuffer.hasRemaining())
				destbuffer.put((byte)0x00);
		}
	}
}
