/*
 * Moves the time zone and daylight-saving settings between an ITimezone configuration item and an
 * 18-byte block that the device exposes through Modbus at address -16320. loadTimezone reads the
 * block and decodes it into the item's initial values. saveTimezone reads the device's current 20
 * bytes first, overlays the configured values on a copy, and writes it back, with one fixed
 * six-byte send to another address before the write and one after it. Both methods do nothing when
 * the configuration has no ITimezone item.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.impl.BaseTimezone;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeZone extends BaseTimezone
{
	
	/** Reads the timezone configuration from device */
	public static void loadTimezone(final IConfiguration config, final IModbusService modbusService, ByteBuffer inbuffer) throws IOException
	{
		if(config.hasConfigurationItem(ITimezone.class))
		{
			ITimezone tzConfig = config.getConfigurationItem(ITimezone.class);

			// Clearing and then limiting to 18 makes the read fill exactly the bytes decoded
			// below; the caller's buffer is reused, so earlier content past byte 17 is ignored.
			inbuffer.clear();
			inbuffer.limit(18);
			modbusService.readData((short) -16320, inbuffer, null);

			// The two offsets are read in the buffer's byte order; the unsigned mask followed by
			// the cast to int keeps the same 32 bits, so a stored -1 is still set as -1.
			long offset = inbuffer.getInt(0) & 0xFFFFFFFFL;
			tzConfig.getTimezoneOffset().setInitialValue((int) offset);
			offset = inbuffer.getInt(4) & 0xFFFFFFFFL;
			tzConfig.getDSTOffset().setInitialValue((int) offset);
			// The mask maps the signed byte to 0..255, and that number indexes Month.values()
			// directly, so a byte past the last constant throws ArrayIndexOutOfBoundsException.
			int number = inbuffer.get(8) & 0xFF;
			tzConfig.getStartMonth().setInitialValue(Month.values()[number]);
			number = inbuffer.get(9) & 0xFF;
			tzConfig.getStartDay().setInitialValue(number);
			number = inbuffer.get(10) & 0xFF;
			// Weekdays are decoded the same way, as a raw index into WeekDay.values().
			tzConfig.getWeekStartDay().setInitialValue(WeekDay.values()[number]);
			number = inbuffer.get(11) & 0xFF;
			tzConfig.getStartHour().setInitialValue(number);
			number = inbuffer.get(12) & 0xFF;
			tzConfig.getStartMinute().setInitialValue(number);
			number = inbuffer.get(13) & 0xFF;
			tzConfig.getEndMonth().setInitialValue(Month.values()[number]);
			number = inbuffer.get(14) & 0xFF;
			tzConfig.getEndDay().setInitialValue(number);
			number = inbuffer.get(15) & 0xFF;
			tzConfig.getWeekEndDay().setInitialValue(WeekDay.values()[number]);
			number = inbuffer.get(16) & 0xFF;
			tzConfig.getEndHour().setInitialValue(number);
			number = inbuffer.get(17) & 0xFF;
			tzConfig.getEndMinute().setInitialValue(number);
		}
	}

	/** Saves the timezone configuration to device */
	public static void saveTimezone(final IConfiguration config, final IModbusService modbusService, ByteBuffer outbuffer) throws IOException
	{
		if(config.hasConfigurationItem(ITimezone.class))
		{
			{
				ITimezone tzConfig = config.getConfigurationItem(ITimezone.class);

				// A separate buffer keeps the device's current block while outbuffer is reused for
				// the six-byte send and for the new block.
				ByteBuffer inbuffer = ByteBuffer.allocate(50);
				inbuffer.limit(20); // 20 bytes are read, 18 of them hold the timezone settings
				modbusService.readData((short) -16320, inbuffer, Integer.valueOf(3));

				outbuffer.clear();
				outbuffer.limit(6);
				outbuffer.put(0, (byte) 0x55);
				outbuffer.put(1, (byte) 0xAA);
				outbuffer.put(2, (byte) 0x12);
				outbuffer.put(3, (byte) 0x34);
				outbuffer.put(4, (byte) 0x00);
				outbuffer.put(5, (byte) 0x01);
				modbusService.sendData((short) -249, outbuffer, 0, Integer.valueOf(1));

				outbuffer.clear();
				outbuffer.limit(20);

				// Copying all 20 device bytes first means any field skipped below, and bytes 18
				// and 19, are written back unchanged.
				for(int i = 0; i < 20; i++)
				{
					outbuffer.put(i, inbuffer.get(i));
				}

				if(tzConfig.getTimezoneOffset() != null)
				{
					int number = tzConfig.getTimezoneOffset().getValue();
					outbuffer.putInt(0, number);
				}

				if(tzConfig.getDSTOffset() != null)
				{
					int number = tzConfig.getDSTOffset().getValue();
					outbuffer.putInt(4, number);
				}

				if(tzConfig.getStartMonth() != null)
				{
					// The month is written as the number that getCalendarEquivalent returns, with
					// nothing subtracted.
					int smon = tzConfig.getStartMonth().getValue().getCalendarEquivalent();
					outbuffer.put(8, (byte) smon);
				}

				if(tzConfig.getStartDay() != null)
				{
					int number = tzConfig.getStartDay().getValue();
					outbuffer.put(9, (byte) number);
				}

				if(tzConfig.getWeekStartDay().getValue() != null)
				{
					// The weekday is written as one less than getCalendarEquivalent, so a return
					// of 1 is stored as 0.
					int sdow = tzConfig.getWeekStartDay().getValue().getCalendarEquivalent() - 1;
					outbuffer.put(10, (byte) sdow);
				}

				if(tzConfig.getStartHour() != null)
				{
					int number = tzConfig.getStartHour().getValue();
					outbuffer.put(11, (byte) number);
				}

				if(tzConfig.getStartMinute() != null)
				{
					int number = tzConfig.getStartMinute().getValue();
					outbuffer.put(12, (byte) number);
				}

				if(tzConfig.getEndMonth() != null)
				{
					int emon = tzConfig.getEndMonth().getValue().getCalendarEquivalent();
					outbuffer.put(13, (byte) emon);
				}

				if(tzConfig.getEndDay() != null)
				{
					int number = tzConfig.getEndDay().getValue();
					outbuffer.put(14, (byte) number);
				}

				if(tzConfig.getWeekEndDay() != null)
				{
					int edow = tzConfig.getWeekEndDay().getValue().getCalendarEquivalent() - 1;
					outbuffer.put(15, (byte) edow);
				}

				if(tzConfig.getEndHour() != null)
				{
					int number = tzConfig.getEndHour().getValue();
					outbuffer.put(16, (byte) number);
				}

				if(tzConfig.getEndMinute() != null)
				{
					int number = tzConfig.getEndMinute().getValue();
					outbuffer.put(17, (byte) number);
				}

				outbuffer.put(18, inbuffer.get(18));
				outbuffer.put(19, inbuffer.get(19));

				modbusService.sendData((short) -16320, outbuffer, 500,Integer.valueOf(1));

				// These puts are relative, so after clear they fill bytes 0 to 5 and leave the
				// position at 6.
				outbuffer.clear();

				outbuffer.limit(6);
				outbuffer.put((byte) 0x55);
				outbuffer.put((byte) 0xAA);
				outbuffer.put((byte) 0x12);
				outbuffer.put((byte) 0x34);
				outbuffer.put((byte) 0x00);
				outbuffer.put((byte) 0x01);
				modbusService.sendData((short) -248, outbuffer, 500,Integer.valueOf(1));
			}
		}
	}
}
