package de.telranix.pasw.device.umg806.modbus.services;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Converts between date fields and epoch milliseconds in GMT. Both methods change the one shared
 * Calendar, so an instance must not be used by two threads at once.
 */
public class BaseTimeConvert {

   private final Calendar m_CalendarGMT;

   public BaseTimeConvert() {
      final TimeZone timezone = TimeZone.getTimeZone( "GMT" );
      m_CalendarGMT = Calendar.getInstance( timezone );
   }

   /**
    * Goes through getYearLong, so the stored two-digit year is widened first: 24 becomes 2024 and
    * 95 becomes 1995.
    */
   public long getTimeInMillis( final BaseTimeStruct timestruct ) {
      return getTimeInMillis( timestruct.getYearLong(),
                              timestruct.getMonth(),
                              timestruct.getDay(),
                              timestruct.getHour(),
                              timestruct.getMinute(),
                              timestruct.getSecond() );
   }

   /**
    * Month and day are one based!
    *
    * @param year    Year non shortened
    * @param month   1 based Month
    * @param day     One based day
    * @param hour    Zero based hour
    * @param minute  Zero based minute
    * @param second  Zero based second
    * @return        Time in milliseconds
    */
   public long getTimeInMillis( final int year,
                                final int month,
                                final int day,
                                final int hour,
                                final int minute,
                                final int second ) {
      // Clearing removes fields left over from the previous call. The Calendar is lenient by
      // default, so out-of-range values roll over instead of failing; for example, month 13 of
      // 2020 becomes January 2021.
      m_CalendarGMT.clear();
      m_CalendarGMT.set( Calendar.YEAR, year );
      /* Also for the month we have to take care of the zero based representation used in jdk Calendar */
      m_CalendarGMT.set( Calendar.MONTH, month - 1 );
      m_CalendarGMT.set( Calendar.DAY_OF_MONTH, day );
      m_CalendarGMT.set( Calendar.HOUR_OF_DAY, hour );
      m_CalendarGMT.set( Calendar.MINUTE, minute );
      m_CalendarGMT.set( Calendar.SECOND, second );
      m_CalendarGMT.set( Calendar.MILLISECOND, 0 );

      return m_CalendarGMT.getTimeInMillis();
   }

   public void getDate( final long time, final BaseTimeStruct timestruct ) {
      m_CalendarGMT.clear(); // just to be safe, but not necessary as it should...
      m_CalendarGMT.setTimeInMillis( time );
      timestruct.setYearLong( m_CalendarGMT.get( Calendar.YEAR ) );
      // Translate back from zero based month to absolute one based month
      timestruct.setMonth( m_CalendarGMT.get( Calendar.MONTH ) + 1 );
      timestruct.setDay( m_CalendarGMT.get( Calendar.DAY_OF_MONTH ) );
      timestruct.setHour( m_CalendarGMT.get( Calendar.HOUR_OF_DAY ) );
      timestruct.setMinute( m_CalendarGMT.get( Calendar.MINUTE ) );
      timestruct.setSecond( m_CalendarGMT.get( Calendar.SECOND ) );
   }

}
