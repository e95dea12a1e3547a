package de.telranix.pasw.device.umg806.modbus.services;

import java.nio.ByteBuffer;

/**
 * Model class for representation of the BaseTime struct that is used in the device.
 * All values have to be initialized by it self.
 */
public class BaseTimeStruct {

   private int m_Second, m_Minute, m_Hour, m_Day, m_Month, m_Year;

   public BaseTimeStruct() {
      clear();
   }

   /**
    * Sets all instance variables to 0xff.
    */
   public void clear() {
      // 255 marks an unset field. A cleared struct converted to milliseconds does not fail. It
      // gives year 255 + 1900 = 2155, and the other 255 values roll over in the lenient Calendar.
      m_Year = 255;
      m_Month = 255;
      m_Day = 255;
      m_Hour = 255;
      m_Minute = 255;
      m_Second = 255;
   }

   @Override
   public boolean equals( final Object obj ) {
      // The runtime classes must match, so an instance never equals an instance of a subclass.
      boolean result = obj!=null;
      result = result && getClass() == obj.getClass();
      if( result ) {
         final BaseTimeStruct other = (BaseTimeStruct) obj;
         result = this.m_Second == other.m_Second;
         result = result && this.m_Minute == other.m_Minute;
         result = result && this.m_Hour == other.m_Hour;
         result = result && this.m_Day == other.m_Day;
         result = result && this.m_Month == other.m_Month;
         result = result && this.m_Year == other.m_Year;
      }
      return result;
   }

   @Override
   public int hashCode() {
      int hash = 3;
      hash = 59 * hash + this.m_Second;
      hash = 59 * hash + this.m_Minute;
      hash = 59 * hash + this.m_Hour;
      hash = 59 * hash + this.m_Day;
      hash = 59 * hash + this.m_Month;
      hash = 59 * hash + this.m_Year;
      return hash;
   }

   public int getHour() {
      return m_Hour;
   }

   public void setHour( final int hour ) {
      m_Hour = hour;
   }

   public int getMinute() {
      return m_Minute;
   }

   public void setMinute( final int minute ) {
      m_Minute = minute;
   }

   public int getSecond() {
      return m_Second;
   }

   public void setSecond( final int second ) {
      m_Second = second;
   }

   public int getDay() {
      return m_Day;
   }

   public void setDay( final int day ) {
      m_Day = day;
   }

   public int getMonth() {
      return m_Month;
   }

   public void setMonth( final int month ) {
      m_Month = month;
   }

   public int getYearShort() {
      return m_Year;
   }

   /**
    * Returns the full year in 4 digit representation.
    * Short years below 90 are mapped to 20xx, all others to 19xx.
    * @return  full year in 4 digit representation
    */
   public int getYearLong() {
      // Examples: 24 becomes 2024, 89 becomes 2089, and 90 becomes 1990.
      return ( m_Year < 90 ) ? m_Year + 2000 : m_Year + 1900;
   }

   public void setYearShort( final int year ) {
      this.m_Year = year;
   }

   /**
    * Expects the full year as parameter
    * @param year  The full year
    */
   public void setYearLong( final int year ) {
      // This is the inverse of getYearLong only for 1990 to 2089, for example 1995 to 95 and 2024
      // to 24. Other years do not round-trip: 1985 is stored as 85 and read back as 2085.
      if( year < 2000 )
        m_Year = year - 1900;
      else
         m_Year = year - 2000;
   }

   /**
    * Reads six 16-bit values starting at byte offset index, in the order day, month, year, hour,
    * minute, second. Only the low byte of each is kept, so every field is in 0 to 255.
    */
   public void fetchTimeFromBuffer( final ByteBuffer bbuffer, final int index ) {
      setDay( bbuffer.getShort( index + 0 ) & 0xFF );
      setMonth( bbuffer.getShort( index + 2 ) & 0xFF );
      setYearShort( ( bbuffer.getShort( index + 4 ) & 0xFF ) );

      setHour( bbuffer.getShort( index + 6 ) & 0xFF );
      setMinute( bbuffer.getShort( index + 8 ) & 0xFF );
      setSecond( bbuffer.getShort( index + 10 ) & 0xFF );
   }

}
