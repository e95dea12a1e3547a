/*
 * Pairs a value type with a mutable integer time base and uses both fields for equality and
 * hashing. copy builds a new holder that shares the same value type reference. toString renders
 * the time base through TimebaseInterval as a unit count followed by a unit. Because setTimeBase
 * changes a field used by hashCode, changing it while the object is stored in a hash set or used
 * as a map key breaks lookup.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimebaseInterval;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A value type recorded with a timebase.
 */
public class RecordingValueType {

  private final ValueType m_ValueType;
  /**
   * Not final, so setTimeBase can change it after construction.
   */
  private int m_TimeBase;

  public RecordingValueType (ValueType vType, int timebase) {
    m_ValueType = vType;
    m_TimeBase = timebase;
  }

  public RecordingValueType copy() {
    return new RecordingValueType (
      getValueType (), getTimeBase ());
  }

  @Override
  public String toString() {
    TimebaseInterval timebaseunit = new TimebaseInterval (m_TimeBase);
    String timebasestring = String.format (
      "%d %s", timebaseunit.getUnitsCount ()
      , timebaseunit.getTimeBaseUnitEnum ());
    return String.format ("%s [%s]", m_ValueType.toString ()
      , timebasestring);
  }

  @Override
  public boolean equals (Object obj) {
    boolean result = obj != null;
    result = result && (getClass () == obj.getClass ());
    if (result) {
      RecordingValueType other = (RecordingValueType) obj;
      // Identical references, including both null, match; otherwise the value type's equals
      // decides.
      if (m_ValueType != other.m_ValueType
        && (m_ValueType == null || !m_ValueType.equals (other.m_ValueType))) {
        result = false;
      }
      result = result && (m_TimeBase == other.m_TimeBase);
    }
    return result;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Combines both fields in the same way equals compares them, so equal objects hash alike.
    hash = 79 * hash + (m_ValueType != null ? m_ValueType.hashCode () : 0);
    hash = 79 * hash + m_TimeBase;
    return hash;
  }

  /**
   * @return the valuetype
   */
  public ValueType getValueType() {
    return m_ValueType;
  }

  /**
   * @param timebase the timebase to set
   */
  public void setTimeBase(int timebase) {
    m_TimeBase = timebase;
  }

  /**
   * @return the timebase
   */
  public int getTimeBase() {
    return m_TimeBase;
  }

  public static class RegisterNumberComparator implements Comparator<RecordingValueType>, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int compare (RecordingValueType vt1, RecordingValueType vt2) {
      // Sorts in ascending order by register number only, so two entries that differ only in time
      // base compare as equal.
      return vt1.getValueType ().getRegisterNumber ()
        - vt2.getValueType ().getRegisterNumber ();
    }
  }

}
