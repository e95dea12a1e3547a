package de.telranix.pasw.device.shared_503_505.storage;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;

/**
 * Time buffer for measured values and their aggregated values
 *
 */
public class UmgValueTimePuffer implements Comparable<UmgValueTimePuffer> {

   private final List<ValueDouble> m_Values;
   private final int m_AvgTime;
   private final long m_EndTime;
   /**
    * The links are only stored here. Callers must set both directions to keep the list consistent.
    */
   private UmgValueTimePuffer m_Previous;
   private UmgValueTimePuffer m_Next;

   public UmgValueTimePuffer(long endtime, int avgtime) {
      m_Values = new ArrayList<>();
      m_EndTime = endtime;
      m_AvgTime = avgtime;
      m_Previous = null;
      m_Next = null;
   }

   /**
    * Returns the next puffer entry
    *
    * @return
    */
   public UmgValueTimePuffer getNext() {
      return m_Next;
   }


   /**
    * Sets the next puffer entry
    * @param next
    */
   public void setNext(UmgValueTimePuffer next) {
      m_Next = next;
   }


   /**
    * Returns the previous puffer entry
    * @return
    */
   public UmgValueTimePuffer getPrevious() {
      return m_Previous;
   }

   /**
    * Sets the previous puffer entry
    * @param previous
    */
   public void setPrevious(UmgValueTimePuffer previous) {
      m_Previous = previous;
   }

   /**
    * Returns the average time in seconds
    * @return
    */
   public int getAvgTime() {
      return m_AvgTime;
   }

   /**
    * Returns the end time (In nanoseconds)
    * @return
    */
   public long getEndTime() {
      return m_EndTime;
   }

   /**
    * Returns the start time (In nanoseconds)
    * @return
    */
   public long getStartTime() {
      // Avg time is in seconds and times are in nanoseconds, so the product is computed as long.
      // For example, avg time 900 gives 900,000,000,000 ns, which is beyond int range.
      return m_EndTime - (((long) m_AvgTime) * 1000000000L);
   }


   /**
    * Adds a value to the time puffer.
    *
    * @param valuetype The value type of the value to be added
    * @param minmax The min, max or average Value
    * @param floatvalue The value to be added
    */
   public void addValue(ValueType valuetype, MinMaxEnum minmax, float floatvalue) {
      ValueDouble value = null;

      // Keeps at most one ValueDouble per value type. Repeating a type updates that entry instead
      // of adding another.
      for (final ValueDouble existing : m_Values) {
         if (existing.getValueType() == valuetype) {
            value = existing;
            break;
         }
      }

      if (value == null) {
         value = new ValueDouble();
         value.setValueType(valuetype);
         m_Values.add(value);
      }

      // A repeated call with the same min/max kind overwrites the earlier value. Other enum
      // constants are ignored.
      switch (minmax) {
      case Avg:
         value.setAvg(floatvalue);
         break;
      case Max:
         value.setMax(floatvalue);
         break;
      case Min:
         value.setMin(floatvalue);
         break;
      default:
         break;
      }
   }

   /**
    * Returns all stored values as a list
    */
   public List<ValueDouble> getValues() {
      // New list, so callers can change it without affecting this buffer. The ValueDouble objects
      // themselves are shared.
      final List<ValueDouble> result = new ArrayList<>(m_Values.size());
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
    * Compares end time and average time of this entry with those passed by
    * parameters
    *
    * @param endtime The end time to compare with this object
    * @param avgtime The average time in seconds
    * @return -1, 0, 1 if smaler, equal or bigger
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
