package de.telranix.pasw.extdevice.maninputdevice.services.insertertools;

import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Helper for splitting a time range into intervals of a timebase
 */
public final class TimeRangeTools
{
	private TimeRangeTools(){}

	//******************************************************************************************************************
	/** Function to generate a list of subranges that are calculated using the start- and end-time. If starttime is
	 * 0 the method will generate a maximum of one intervall
	 * @param startTime start of the range
	 * @param endTime end of the range
	 * @param timebase the timebase in seconds
	 * @return unmodifiable list of the subranges, empty for an invalid range
	 */
	public static List<TimeRange> generateTimeRanges(long startTime,long endTime,int timebase)
	{
		List<TimeRange> result;
		// Both times 0, or start after end, gives an empty list instead of null.
		if (isInvalidRange(startTime,endTime))result=null;
		else
		{
			// A start of 0 with a nonzero end gives exactly one interval around the end. Every
			// other valid range is split at the timebase bounds.
			if (endTime!=0&&startTime==0) result=createWithoutStarttime(timebase,endTime);
			else result=createWithStarttime(timebase,endTime,startTime);	
		}
		return result==null ? Collections.<TimeRange>emptyList() : Collections.unmodifiableList(result);
	}

	//******************************************************************************************************************
	/** Checks if both given values are 0 or if the start is bigger than the end
	 * @param startTime start of the range
	 * @param endTime end of the range
	 * @return true if the range is invalid
	 */
	private static boolean isInvalidRange(long startTime,long endTime)
	{
		final boolean result;
		if (startTime==0&&endTime==0) result=true;
		else result=startTime>endTime;
		return result;
	}
	
//**********************************************************************************************************************
	/** Creates a list with a single Timerange ending at the interval bound nearest to the end time
	 * @param timebase The timebase in seconds
	 * @param endTime The end time
	 * @return The newly created list
	 */
	private static List<TimeRange> createWithoutStarttime(int timebase,long endTime)
	{
		// The timebase is converted from seconds to nanoseconds in long arithmetic, so large
		// timebases do not overflow.
		final long timebaseint=timebase*1000000000L;
		//Round the end time to the nearest interval bound
		long endtimeIntvl=(endTime%timebaseint)>(timebaseint/2) ? ((endTime/timebaseint)+1)*timebaseint : (endTime/timebaseint)*timebaseint;
		// The single interval is one full timebase ending at the rounded bound, so it may start
		// before or end after the given end time.
		long starttimeIntvl=endtimeIntvl-timebaseint;
		List<TimeRange> result=new ArrayList<TimeRange>(1);
		result.add(new TimeRange(starttimeIntvl,endtimeIntvl));
		return result;
	}
//**********************************************************************************************************************
	/** Splits the range from start time to end time into Timeranges ending at the bounds of the timebase
	 * @param timebase The timebase in seconds
	 * @param endTime The end time
	 * @param startTime The start time
	 * @return The newly created list
	 */
	private static List<TimeRange> createWithStarttime(int timebase,long endTime,long startTime)
	{
		final long timebaseint=timebase*1000000000L;
		// This count is only a capacity hint for the list. The loop below decides how many ranges
		// are produced.
		final int intvlcnt=(int)((endTime-startTime)/timebaseint);
		List<TimeRange> result=new ArrayList<>(intvlcnt+1);
		long startTimeIntvl=startTime;
		// Example: start 30e9, end 150e9, timebase 60 gives the ranges [30e9,60e9], [60e9,120e9]
		// and [120e9,150e9]. The first and last may be partial.
		long endTimeIntvl=Math.min(endTime,calcNextBound(startTimeIntvl,timebaseint));
		boolean ready;
		// The do-while always adds at least one range. When start equals end, that range has zero
		// length.
		do
		{
			result.add(new TimeRange(startTimeIntvl,endTimeIntvl));
			ready=endTimeIntvl>=endTime;
			startTimeIntvl=endTimeIntvl;
			endTimeIntvl=Math.min(endTime,calcNextBound(startTimeIntvl,timebaseint));
		}while(!ready);
		return result;
	}


//**********************************************************************************************************************
	/** Calculates the next bound respecting a timebase. so if time is 4,999,999,999 and timebase 1,000,000,000 the result will be 5,000,000,000
	 * @param time The time to calculate the bound for
	 * @param timebase The timebase in the same unit as the time
	 * @return The next bound strictly after the time
	 */
	private static long calcNextBound(long time,long timebase)
	{
		final long timebaseint=timebase;
		// If time is already on a bound, the next bound is returned. Example: time 60e9 with
		// timebase 60e9 gives 120e9, so the loop always moves forward.
		return ((time/timebaseint)+1)*timebaseint;
	}
}
