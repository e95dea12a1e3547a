package de.telranix.pasw.device.umg103plusbase.modbus.storage.log;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Helfer für die korrekte Formatierung von Timestamps für Logger.
 */
public class TimestampFormatter
{
  private TimestampFormatter()
  {
  }
  /**
   * Bildet aus int-Timestamp einen String für Logging.
   */
  public static String formatDateTimeStampSeconds( int timestampInSecs )
  {
    String result;

    // Zero and negative values are printed as plain numbers instead of dates at or before 1970.
    if ( timestampInSecs <= 0 )
    {
      result = Integer.toString( timestampInSecs );
    }
    else
    {
      // Always UTC, whatever the local zone. For example, 60 gives "1970-01-01T00:01:00Z[UTC]".
      result = ZonedDateTime.ofInstant( Instant.ofEpochSecond( timestampInSecs ), ZoneId.of( "UTC" ) ).format( DateTimeFormatter.ISO_DATE_TIME );
    }

    return result;
  }

  /**
   * Bildet aus long-Timestamp einen String für Logging.
   */
  public static String formatDateTimeStampMilliSeconds( long timestampInMilliSecs )
  {
    String result;

    if ( timestampInMilliSecs <= 0 )
    {
      result = Long.toString( timestampInMilliSecs );
    }
    else
    {
      // For example, 1500 gives "1970-01-01T00:00:01.5Z[UTC]".
      result = ZonedDateTime.ofInstant( Instant.ofEpochMilli( timestampInMilliSecs ), ZoneId.of( "UTC" ) ).format( DateTimeFormatter.ISO_DATE_TIME );
    }

    return result;
  }
}
