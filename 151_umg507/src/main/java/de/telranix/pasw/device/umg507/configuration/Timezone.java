/*
 * Copies daylight-saving rules and offsets between the ITimezone configuration item and register
 * block 0x1c02 of a ConfigReader, using fixed byte offsets within that block. loadTimezone sets
 * initial values from the block, and saveTimezone writes the current values back. Both do nothing
 * when the configuration has no ITimezone item. Start and end day, hour, month, minute and weekday
 * are short fields at even offsets from 0x000 to 0x012. The timezone offset and the DST offset are
 * integers at 0x01a and 0x01e.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.impl.BaseTimezone;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;

/**
 * Class to load and save the configuration.
 * This class is optimized for the PAS system and contains methods loadXxxxx and saveXxxxx.
 * The values are only identified via the position numbers.
 */
public class Timezone extends BaseTimezone{
	/**
	 * Loads the timezone configuration from the config reader.
	 * @param config 
	 * @param configreader 
	 */
	public static void loadTimezone(IConfiguration config, ConfigReader configreader) { 
		if(config.hasConfigurationItem(ITimezone.class)) {
			ITimezone tzConfig = config.getConfigurationItem(ITimezone.class);
			
			int number = configreader.getShort(0x1c02, 0x000).shortValue();
			tzConfig.getStartDay().setInitialValue(number);
			number = configreader.getShort(0x1c02, 0x002).shortValue();
			tzConfig.getStartHour().setInitialValue(number);
			number = configreader.getShort(0x1c02, 0x004).shortValue();
			// The raw number is used as an index into Month.values(), so a value outside 0 to
			// values().length - 1 throws ArrayIndexOutOfBoundsException.
			tzConfig.getStartMonth().setInitialValue(Month.values()[number]);
			
			number = configreader.getShort(0x1c02, 0x006).shortValue();
			tzConfig.getStartMinute().setInitialValue(number);
			number = configreader.getShort(0x1c02, 0x008).shortValue();
			// The weekday uses the same index lookup, so a device value of 0 selects the first
			// WeekDay constant.
			tzConfig.getWeekStartDay().setInitialValue(WeekDay.values()[number]);
			number = configreader.getShort(0x1c02, 0x00a).shortValue();
			tzConfig.getEndDay().setInitialValue(number);
			
			number = configreader.getShort(0x1c02, 0x00c).shortValue();
			tzConfig.getEndHour().setInitialValue(number);
			number = configreader.getShort(0x1c02, 0x00e).shortValue();
			tzConfig.getEndMonth().setInitialValue(Month.values()[number]);
			number = configreader.getShort(0x1c02, 0x010).shortValue();
			tzConfig.getEndMinute().setInitialValue(number);
			
			number = configreader.getShort(0x1c02, 0x012).shortValue();
			tzConfig.getWeekEndDay().setInitialValue(WeekDay.values()[number]);
			number = configreader.getInteger(0x1c02, 0x01a);
			tzConfig.getTimezoneOffset().setInitialValue(number);
			
			// The device stores the DST offset relative to the timezone offset, so the timezone
			// value is kept before number is reused and is then added back: a timezone offset of
			// 60 and a stored 60 give a DST offset of 120.
			final int timebias = number;
			number = configreader.getInteger(0x1c02, 0x01e);
			tzConfig.getDSTOffset().setInitialValue(number+timebias);
			
		}
	}
	
	/**
	 * Saves the timezone configuration to the config reader.
	 * @param config 
	 * @param configreader 
	 */
	public static void saveTimezone(IConfiguration config, ConfigReader configreader) {
		if(config.hasConfigurationItem(ITimezone.class)) {
			final ITimezone tzConfig = config.getConfigurationItem(ITimezone.class);
			
			if(tzConfig.getStartDay() != null){
				int number = tzConfig.getStartDay().getValue();
				// The (short) cast keeps only the low 16 bits, so a value beyond the short range
				// wraps around.
				configreader.putShort(0x1c02, 0x000,(short) number);
			}
			if(tzConfig.getStartHour() != null){
				int number = tzConfig.getStartHour().getValue();
				configreader.putShort(0x1c02, 0x002,(short) number);
			}
			if(tzConfig.getStartMonth() != null){
				int smon = tzConfig.getStartMonth().getValue().getCalendarEquivalent();
				configreader.putShort(0x1c02, 0x004,(short)smon);
			}
			if(tzConfig.getStartMinute() != null){
				int number = tzConfig.getStartMinute().getValue();
				configreader.putShort(0x1c02, 0x006,(short) number);
			}
			if(tzConfig.getWeekStartDay().getValue()!= null){
				// getCalendarEquivalent() is shifted down by one to match the device's zero-based
				// weekday numbering, so a calendar equivalent of 1 is written as 0.
				int sdow = tzConfig.getWeekStartDay().getValue().getCalendarEquivalent()-1;   //UMG507 starts with Sunday = 0
				configreader.putShort(0x1c02, 0x008,(short) sdow);
			}
	
			if(tzConfig.getEndDay() != null){
				int number = tzConfig.getEndDay().getValue();
				configreader.putShort(0x1c02, 0x00a,(short) number);
			}
			if(tzConfig.getEndHour() != null){
				int number = tzConfig.getEndHour().getValue();
				configreader.putShort(0x1c02, 0x00c,(short) number);
			}
			if(tzConfig.getEndMonth() != null){
				int emon = tzConfig.getEndMonth().getValue().getCalendarEquivalent();
				configreader.putShort(0x1c02, 0x00e,(short)emon);
			}
			if(tzConfig.getEndMinute() != null){
				int number = tzConfig.getEndMinute().getValue();
				configreader.putShort(0x1c02, 0x010,(short) number);
			}
			if(tzConfig.getWeekEndDay() != null){
				int edow = tzConfig.getWeekEndDay().getValue().getCalendarEquivalent()-1;
				configreader.putShort(0x1c02, 0x012,(short) edow);
			}
			
			// timebias stays 0 when there is no timezone offset element, and the DST offset is
			// then written unchanged; this block must run before the DST block below.
			int timebias = 0;
			if(tzConfig.getTimezoneOffset() != null){
				int number = tzConfig.getTimezoneOffset().getValue();
				configreader.putInteger(0x1c02, 0x01a,number);
				timebias = number;
			}
			if(tzConfig.getDSTOffset() != null){
				int number = tzConfig.getDSTOffset().getValue();
				// This is the inverse of the load: a DST offset of 120 with a timezone offset of
				// 60 is stored as 60.
				configreader.putInteger(0x1c02, 0x01e,number-timebias);
			}
		}
	}
}
