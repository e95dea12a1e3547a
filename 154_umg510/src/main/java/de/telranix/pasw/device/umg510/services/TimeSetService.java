/*
 * Sets the device clock from the PC clock. setTimeToPCTime reads two timestamps with "gtod info",
 * takes their difference as an offset, adds it and the caller's fixed offset to the current PC
 * time, and sends the UTC result as a "stod day month year hour minute second" command; getTime
 * turns each reported timestamp into epoch milliseconds.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeSetService extends BaseService implements ITimeSetService 
{
	private static final Log LOG = LogFactory.getLog(TimeSetService.class);

    public TimeSetService(final IDevice device) 
    {
        super(device);
    }

	@Override
	public void setTimeToPCTime(long fixedOffset) throws IOException 
	{
		final ICommandExecutor executor = getDevice().getService(ICommandExecutor.class);
		// Without a command executor the method returns without sending anything.
		if(executor != null)
		{
			try
			{
				final String[] gtodLines = executor.execStrings("gtod info", 3);
				// difference between the two times reported by the device
				final long deviceOffset = getTime(gtodLines[0]) - getTime(gtodLines[1]);
				// Example: if the first reported time is 3600000 ms after the second and
				// fixedOffset is 0, the device is set one hour ahead of the PC.
				final long pcTime = System.currentTimeMillis() + deviceOffset + fixedOffset;
				
				// The fields are read in UTC, so the command does not depend on the PC's local
				// time zone.
				final Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				utc.setTimeInMillis(pcTime);
				
				StringBuilder command = new StringBuilder();
				command.append("stod ");
				command.append(utc.get(Calendar.DAY_OF_MONTH));
				command.append(' ');
				// Calendar months start at 0, while the command expects months starting at 1.
				command.append(utc.get(Calendar.MONTH)+1);
				command.append(' ');
				command.append(utc.get(Calendar.YEAR));
				command.append(' ');
				command.append(utc.get(Calendar.HOUR_OF_DAY));
				command.append(' ');
				command.append(utc.get(Calendar.MINUTE));
				command.append(' ');
				command.append(utc.get(Calendar.SECOND));
				
				System.err.println(""+command.toString());
				
				executor.exec(command.toString());
			}
			catch (CommandException e) 
			{
				// Failures are logged and passed on to the caller as IOException.
				LOG.error("Sending time update failed", e);
				throw new IOException("Sending time update failed", e);
			} 
			catch (IOException e) 
			{
				LOG.error("Sending time update failed", e);
				throw e;
			}
			finally
			{
				// The executor is closed on every path, including parse errors thrown by getTime.
				executor.closeService();
			}
		}
	}
	
	/**
	 * Parses a time of the form "year-month-day hour:minute:second" as UTC.
	 */
	private static long getTime(String time)
	{
		// Input that lacks the space, dashes or colons throws an unchecked exception that is not
		// caught by the caller's handlers.
		final String[] timeParts = time.split(" ");
		final String[] dateParts = timeParts[0].split("-");
		final String[] timePart = timeParts[1].split(":");
		final int year = Integer.parseInt(dateParts[0]);
		final int month = Integer.parseInt(dateParts[1]);
		final int day = Integer.parseInt(dateParts[2]);
		final int hour = Integer.parseInt(timePart[0]);
		final int minute = Integer.parseInt(timePart[1]);
		final int seconds = Integer.parseInt(timePart[2]);
		
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Clearing first makes the unset milliseconds zero instead of the current time's value.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month-1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
		return calendar.getTimeInMillis();		
	}
}
