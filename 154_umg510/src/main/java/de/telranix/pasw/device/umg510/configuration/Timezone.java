/*
 * Reads the device's time zone and daylight-saving rule into the ITimezone configuration item and
 * writes it back. loadTimezone runs gtod info, matches twelve numbers in the reply and stores them
 * as initial values. saveTimezone sends the same twelve fields, in the same order, through stod,
 * but only when the item reports a change. Both methods do nothing when the configuration holds no
 * ITimezone item.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.impl.BaseTimezone;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.tools.WeekDay;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Timezone extends BaseTimezone {
 
	public static void loadTimezone(
			final IConfiguration pConfiguration,
			final ICommandExecutor pExecutor,
			final IConfigurationService pConfigurationService) throws IOException {
		
		if (pConfiguration.hasConfigurationItem(ITimezone.class)) {
			final ITimezone itemTimezone = pConfiguration.getConfigurationItem(ITimezone.class);
			// Only the string at index 2 of the command's result is parsed; the other strings are
			// ignored.
			final String strGetTimezone = pExecutor.execStrings("gtod info", 3)[2];
			
			// There are twelve digit runs: the offset, the DST offset, then month, day, weekday,
			// hour and minute for the start, then the same five for the end. Any group may match
			// an empty string, and Integer.valueOf then throws NumberFormatException.
			Pattern p = Pattern.compile("(\\d*) (\\d*), (\\d*) (\\d*) (\\d*) (\\d*) (\\d*), (\\d*) (\\d*) (\\d*) (\\d*) (\\d*)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
			Matcher m = p.matcher(strGetTimezone);
			
			if (m.find()) {
				itemTimezone.getTimezoneOffset().setInitialValue(Integer.valueOf(m.group(1)));
				itemTimezone.getDSTOffset().setInitialValue(Integer.valueOf(m.group(2)));
				
				// Device months are one-based, so a reply value of 3 becomes index 2 into
				// Month.values(); 0, or a value past the enum's size, throws
				// ArrayIndexOutOfBoundsException. The weekday below is used as an index without
				// any shift.
				int nStartMonth = Integer.parseInt(m.group(3))-1;
				itemTimezone.getStartMonth().setInitialValue(Month.values()[nStartMonth]);
				itemTimezone.getStartDay().setInitialValue(Integer.valueOf(m.group(4)));
				
				int nWeekDay = Integer.parseInt(m.group(5));
				itemTimezone.getWeekStartDay().setInitialValue(WeekDay.values()[nWeekDay]);
				itemTimezone.getStartHour().setInitialValue(Integer.valueOf(m.group(6)));
				itemTimezone.getStartMinute().setInitialValue(Integer.valueOf(m.group(7)));
				
				int nEndMonth = Integer.parseInt(m.group(8))-1;
				itemTimezone.getEndMonth().setInitialValue(Month.values()[nEndMonth]);
				itemTimezone.getEndDay().setInitialValue(Integer.valueOf(m.group(9)));

				nWeekDay = Integer.parseInt(m.group(10));
				itemTimezone.getWeekEndDay().setInitialValue(WeekDay.values()[nWeekDay]);
				itemTimezone.getEndHour().setInitialValue(Integer.valueOf(m.group(11)));
				itemTimezone.getEndMinute().setInitialValue(Integer.valueOf(m.group(12)));
				
			} else {
				// When nothing matches, no field is set and the failure is reported only as an
				// error message, not as an exception.
				final Message msg = new Message(MessageType.Error, "Could not parse timezone.");
				pConfigurationService.sendMessage(msg);
			}
		}
	}

	public static void saveTimezone(
			final IConfiguration pConfiguration,
			final ICommandExecutor pExecutor) throws IOException, CommandException {
		
		if (pConfiguration.hasConfigurationItem(ITimezone.class)) {
			final ITimezone itemTimezone = pConfiguration.getConfigurationItem(ITimezone.class);
			if (itemTimezone.hasChanged()) {
				// Months go out as getCalendarEquivalent() plus one and weekdays as
				// getCalendarEquivalent() alone, matching the one-based months and unshifted
				// weekdays that loadTimezone parses.
				pExecutor.exec(String.format(
						"stod %d %d %d %d %d %d %d %d %d %d %d %d",
						itemTimezone.getTimezoneOffset().getValue(),
						itemTimezone.getDSTOffset().getValue(),
						itemTimezone.getStartMonth().getValue().getCalendarEquivalent()+1,
						itemTimezone.getStartDay().getValue(),
						itemTimezone.getWeekStartDay().getValue().getCalendarEquivalent(),
						itemTimezone.getStartHour().getValue(),
						itemTimezone.getStartMinute().getValue(),
						itemTimezone.getEndMonth().getValue().getCalendarEquivalent()+1,
						itemTimezone.getEndDay().getValue(),
						itemTimezone.getWeekEndDay().getValue().getCalendarEquivalent(),
						itemTimezone.getEndHour().getValue(),
						itemTimezone.getEndMinute().getValue()));
				
				// This is reached only when exec returns; if exec throws, the item stays
				// uncommitted.
				itemTimezone.commit();
			}
		}
	}
}
