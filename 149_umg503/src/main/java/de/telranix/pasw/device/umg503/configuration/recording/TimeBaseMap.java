/*
 * Lists the ten TimeBaseValues constants offered for recording and converts between a byte
 * time-base ID and its numeric time-base value. The ID is the position in
 * LIST_TIMEBASEID2TIMEBASE, and MAP_TIMEBASE2TIMEBASEID is its inverse, so both must change
 * together. All three collections are wrapped read-only in the static initializer.
 */
package de.telranix.pasw.device.umg503.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TimeBaseMap
{
	
	private final static Set<TimeBaseValues> TIMEBASEVALUES;
	
	private final static List<Integer> LIST_TIMEBASEID2TIMEBASE;
	
	private final static Map<Integer, Byte> MAP_TIMEBASE2TIMEBASEID;
	
	static
	{
		
		final Set<TimeBaseValues> set = EnumSet.of(TimeBaseValues.TIMEBASE_5SEC,
				TimeBaseValues.TIMEBASE_10SEC, TimeBaseValues.TIMEBASE_15SEC,
				TimeBaseValues.TIMEBASE_30SEC, TimeBaseValues.TIMEBASE_60SEC,
				TimeBaseValues.TIMEBASE_5MIN, TimeBaseValues.TIMEBASE_10MIN,
				TimeBaseValues.TIMEBASE_15MIN, TimeBaseValues.TIMEBASE_30MIN,
				TimeBaseValues.TIMEBASE_60MIN);
		
		TIMEBASEVALUES = Collections.unmodifiableSet(set);
		
		// List position is the ID, so ID 5 yields 300 and ID 9 yields 3600; entries must keep this
		// order to match the reverse map below.
		final List<Integer> mylist = new ArrayList<Integer>(10);
		mylist.add(0, Integer.valueOf(5));
		mylist.add(1, Integer.valueOf(10));
		mylist.add(2, Integer.valueOf(15));
		mylist.add(3, Integer.valueOf(30));
		mylist.add(4, Integer.valueOf(60));
		mylist.add(5, Integer.valueOf(300));
		mylist.add(6, Integer.valueOf(600));
		mylist.add(7, Integer.valueOf(900));
		mylist.add(8, Integer.valueOf(1800));
		mylist.add(9, Integer.valueOf(3600));
		
		LIST_TIMEBASEID2TIMEBASE = Collections.unmodifiableList(mylist);
		
		final Map<Integer, Byte> mymap2 = new LinkedHashMap<Integer, Byte>();
		mymap2.put(Integer.valueOf(5), Byte.valueOf((byte) 0));
		mymap2.put(Integer.valueOf(10), Byte.valueOf((byte) 1));
		mymap2.put(Integer.valueOf(15), Byte.valueOf((byte) 2));
		mymap2.put(Integer.valueOf(30), Byte.valueOf((byte) 3));
		mymap2.put(Integer.valueOf(60), Byte.valueOf((byte) 4));
		mymap2.put(Integer.valueOf(300), Byte.valueOf((byte) 5));
		mymap2.put(Integer.valueOf(600), Byte.valueOf((byte) 6));
		mymap2.put(Integer.valueOf(900), Byte.valueOf((byte) 7));
		mymap2.put(Integer.valueOf(1800), Byte.valueOf((byte) 8));
		mymap2.put(Integer.valueOf(3600), Byte.valueOf((byte) 9));
		
		MAP_TIMEBASE2TIMEBASEID = Collections.unmodifiableMap(mymap2);
		
	}
	
	private TimeBaseMap()
	{
	}
	
	public static Set<TimeBaseValues> getTimeBaseValues()
	{
		return TIMEBASEVALUES;
	}
	
	public static boolean checkTimeBaseIdRange(final byte timebaseid)
	{
		// Accepts 0 to size − 1, that is 0 to 9. A byte is signed, so a value such as (byte) 200
		// arrives as −56 and fails the first test.
		return timebaseid >= 0 && timebaseid < LIST_TIMEBASEID2TIMEBASE.size();
	}
	
	public static Integer convertTimeBaseId2TimeBase(final byte timebaseid)
	{
		// Returns −1 instead of throwing for an out-of-range ID, e.g. ID 10 gives −1.
		return checkTimeBaseIdRange(timebaseid)
			? LIST_TIMEBASEID2TIMEBASE.get(timebaseid)
			: Integer.valueOf(-1);
	}
	
	public static byte convertTimeBase2TimeBaseID(final int timebase)
	{
		// Only the ten listed values are accepted; any other, such as 120, makes get return null
		// and unboxing throws NullPointerException.
		return MAP_TIMEBASE2TIMEBASEID.get(Integer.valueOf(timebase)).byteValue();
	}
	
}
