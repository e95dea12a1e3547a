package de.telranix.pasw.device.umg505.configuration.recording;

import de.telranix.pasw.device.configuration.TimeBaseValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static class which contains the mapping between the time base values to the BitSet entries as they are used in the device.
 *
 */
public final class TimeBaseMap {

  private static final Set<TimeBaseValues> TIMEBASEVALUES;
  private static final List<Integer> LIST_TIMEBASEID2TIMEBASE;
  private static final Map<Integer, Byte> MAP_TIMEBASE2TIMEBASEID;

  static {
    {
      // Iteration follows insertion order with 1 second first, although the device gives 1 second
      // the highest ID.
      Set<TimeBaseValues> tmpValueSet = new LinkedHashSet<TimeBaseValues>(11);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_1SEC);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_5SEC);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_10SEC);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_15SEC);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_30SEC);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_60SEC);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_5MIN);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_10MIN);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_15MIN);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_30MIN);
      tmpValueSet.add(TimeBaseValues.TIMEBASE_60MIN);
      TIMEBASEVALUES = Collections.unmodifiableSet(tmpValueSet);
    }
    {
      List<Integer> tmpList = new ArrayList<Integer>(10);
      // The list index is the device time base ID and the element is in seconds. add(index, value)
      // needs index <= size, so these calls must stay in index order.
      tmpList.add(0, Integer.valueOf(5));
      tmpList.add(1, Integer.valueOf(10));
      tmpList.add(2, Integer.valueOf(15));
      tmpList.add(3, Integer.valueOf(30));
      tmpList.add(4, Integer.valueOf(60));
      tmpList.add(5, Integer.valueOf(300));
      tmpList.add(6, Integer.valueOf(600));
      tmpList.add(7, Integer.valueOf(900));
      tmpList.add(8, Integer.valueOf(1800));
      tmpList.add(9, Integer.valueOf(3600));
      // 1 second is appended as ID 10, after 3600, so the IDs are not sorted by duration.
      tmpList.add(10, Integer.valueOf(1));
      LIST_TIMEBASEID2TIMEBASE = Collections.unmodifiableList(tmpList);
    }
    {
      // This map is the inverse of the list, and both must change together, e.g. 900 s maps to ID
      // 7.
      Map<Integer, Byte> tmpMap = new LinkedHashMap<Integer, Byte>(11);
      tmpMap.put(Integer.valueOf(5), Byte.valueOf((byte) 0));
      tmpMap.put(Integer.valueOf(10), Byte.valueOf((byte) 1));
      tmpMap.put(Integer.valueOf(15), Byte.valueOf((byte) 2));
      tmpMap.put(Integer.valueOf(30), Byte.valueOf((byte) 3));
      tmpMap.put(Integer.valueOf(60), Byte.valueOf((byte) 4));
      tmpMap.put(Integer.valueOf(300), Byte.valueOf((byte) 5));
      tmpMap.put(Integer.valueOf(600), Byte.valueOf((byte) 6));
      tmpMap.put(Integer.valueOf(900), Byte.valueOf((byte) 7));
      tmpMap.put(Integer.valueOf(1800), Byte.valueOf((byte) 8));
      tmpMap.put(Integer.valueOf(3600), Byte.valueOf((byte) 9));
      tmpMap.put(Integer.valueOf(1), Byte.valueOf((byte) 10));
      MAP_TIMEBASE2TIMEBASEID = Collections.unmodifiableMap(tmpMap);
    }
  }

  private TimeBaseMap() {
  }

  /**
   * Returns the supported TimeBases of the device for recording values
   * @return Set of time base values which represent the time base intervals which the
   *         device supports
   */
  public static Set<TimeBaseValues> getTimeBaseValues() {
    return TIMEBASEVALUES;
  }

  /**
   * Converts a time base ID used by the device to the corresponding time base
   * in seconds
   * @param timeBaseID Time base entry in the BitSet used by the device
   * @return Number of seconds between two measurement values which is described
   *         by the given time base ID
   */
  public static Integer convertTimeBaseId2TimeBase(byte timeBaseID) {
    // The byte widens to an int index, so an ID outside 0 to 10, negative included, throws
    // IndexOutOfBoundsException. ID 10 gives 1 second.
    return LIST_TIMEBASEID2TIMEBASE.get(timeBaseID);
  }

  /**
   * Converts a time base to the time base id as it is used by the device
   * @param timeBase Time base in seconds which is used for recording a value
   * @return ID of the time base which can be used with a BitSet of a
   *         configuration of the device
   */
  public static byte convertTimeBase2TimeBaseID(int timeBase) {
    // An unlisted time base such as 120 makes get return null, and byteValue then throws a
    // NullPointerException.
    return MAP_TIMEBASE2TIMEBASEID.get(Integer.valueOf(timeBase)).byteValue();
  }

}
