/*
 * Immutable description of one entry in an online data file: either a measured value type with its
 * storage format, or a start or stop timestamp marker. OnlineDataFile reads entries in list order,
 * using this description to pick how many bytes to take.
 */
package de.telranix.pasw.device.jasic.onlinevalues;

import de.telranix.pasw.device.jasic.onlinevalues.api.IValueInFileDescription;
import de.telranix.pasw.device.jasic.onlinevalues.api.ValueFormatInFile;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Memory for a value. Has definitions how the data is formated inside the file.
 */
public class ValueTypeInFile implements IValueInFileDescription {

   private final ValueType      m_ValueType;
   private final boolean        m_IsStartTimeStamp;
   private final boolean        m_IsStopTimeStamp;
   /**
    * Sets the byte width read for plain values; for timestamp entries OnlineDataFile ignores it
    * and always reads an 8-byte long.
    */
   private final ValueFormatInFile m_ValueFormat;

   /**
    * Constructor
    *
    * @param valuetype ValueType
    * @param valueFormat formate of the value inside the data file
    */
   public ValueTypeInFile(ValueType valuetype, ValueFormatInFile valueFormat) {
       m_ValueType = valuetype;
       m_ValueFormat = valueFormat;
       m_IsStartTimeStamp = false;
       m_IsStopTimeStamp = false;
   }

   /**
    * Marker entry without a value type, so getValueType returns null; either flag alone makes the
    * reader treat the entry as a timestamp.
    */
   public ValueTypeInFile(boolean isStartTimeStamp, boolean isStopTimeStamp, ValueFormatInFile valueFormat) {
       m_ValueType = null;
       m_ValueFormat = valueFormat;
       m_IsStartTimeStamp = isStartTimeStamp;
       m_IsStopTimeStamp = isStopTimeStamp;
   }

   @Override
    public ValueType getValueType() {
      return m_ValueType;
   }

   @Override
    public ValueFormatInFile getValueFormat() {
      return m_ValueFormat;
   }

    @Override
    public boolean isStartTimeStamp() {
        return m_IsStartTimeStamp;
    }

    @Override
    public boolean isStopTimeStamp() {
        return m_IsStopTimeStamp;
    }

    /**
    * @see java.lang.Object#toString()
    */
   @Override
    public String toString() {
      return "ValueTypeInFile{" + "m_ValueType=" + m_ValueType + ", m_IsStartTimeStamp=" + m_IsStartTimeStamp + ", m_IsStopTimeStamp=" + m_IsStopTimeStamp + ", m_ValueFormat=" + m_ValueFormat + '}';
   }
}
