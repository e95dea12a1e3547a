/*
 * Collects the averaged, minimum and maximum readings that belong to one averaging interval,
 * identified by its end time and its interval length. Callers can chain instances through previous
 * and next links. Instances are ordered by end time first, then by interval length.
 */
package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;

public class UmgValueTimePuffer implements Comparable<UmgValueTimePuffer> {

   private final List<ValueDouble> m_Values;
   private final long m_EndTime;
   private final int m_AvgTime;
   private UmgValueTimePuffer m_Previous;
   private UmgValueTimePuffer m_Next;

   public UmgValueTimePuffer(long endtime, int avgtime) {
      m_Values = new ArrayList<>();
      m_EndTime = endtime;
      m_AvgTime = avgtime;
      m_Previous = null;
      m_Next = null;
   }

   public UmgValueTimePuffer getNext() {
      return m_Next;
   }

   public void setNext(UmgValueTimePuffer next) {
      m_Next = next;
   }

   public UmgValueTimePuffer getPrevious() {
      return m_Previous;
   }

   public void setPrevious(UmgValueTimePuffer previous) {
      m_Previous = previous;
   }

   public int getAvgTime() {
      return m_AvgTime;
   }

   public long getEndTime() {
      return m_EndTime;
   }

   public long getStartTime() {
      // The interval length is multiplied as a long, which avoids int overflow. With end time
      // 120000000000 and length 60 the start is 60000000000, so the end time is counted in units
      // one billion times finer than the length.
      return m_EndTime - (m_AvgTime * 1000000000L);
   }

   public void addValue(ValueType valuetype, MinMaxEnum minmax, float floatvalue) {
      ValueDouble valuedouble = null;

      // A linear search matches the ValueType with ==, so each type gets at most one entry, and
      // that entry collects its avg, min and max.
      for (ValueDouble entry : m_Values) {
         if (entry.getValueType() == valuetype) {
            valuedouble = entry;
            break;
         }
      }

      if (valuedouble == null) {
         valuedouble = new ValueDouble();
         valuedouble.setValueType(valuetype);
         m_Values.add(valuedouble);
      }

      // A later value for the same slot overwrites the earlier one; a null minmax throws
      // NullPointerException from the switch.
      switch (minmax) {
         case Avg:
            valuedouble.setAvg(floatvalue);
            break;
         case Max:
            valuedouble.setMax(floatvalue);
            break;
         case Min:
            valuedouble.setMin(floatvalue);
            break;
      }
   }

   public List<ValueDouble> getValues() {
      List<ValueDouble> result;

      // Returns a new list, so callers cannot change which entries this interval holds; the
      // ValueDouble objects themselves are shared with it.
      result = new ArrayList<>(m_Values.size());
      result.addAll(m_Values);
      return result;
   }

   @Override
   public int compareTo(UmgValueTimePuffer other) {
      int result = 0;

      if (m_EndTime < other.getEndTime()) {
         result = -1;
      }
      if (m_EndTime > other.getEndTime()) {
         result = 1;
      }
      if (m_EndTime == other.getEndTime()) {
         if (m_AvgTime < other.getAvgTime()) {
            result = -1;
         }
         if (m_AvgTime > other.getAvgTime()) {
            result = 1;
         }
      }

      return result;
   }

   /**
    * Uses the same ordering as compareTo(other), but against raw values, so a caller can compare
    * with an end time and interval length directly.
    */
   public int compareTo(long endtime, int avgtime) {
      int result = 0;

      if (m_EndTime < endtime) {
         result = -1;
      }
      if (m_EndTime > endtime) {
         result = 1;
      }
      if (m_EndTime == endtime) {
         if (m_AvgTime < avgtime) {
            result = -1;
         }
         if (m_AvgTime > avgtime) {
            result = 1;
         }
      }

      return result;
   }
}
