/*
 * Wraps java.util.logging so that each message is prefixed with the device name followed by " - ".
 * Debug maps to FINE, info to INFO, warning to WARNING and error to SEVERE. Supplier overloads
 * delay building both the message and the prefix until the logger accepts the level.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage.log;

import com.google.common.base.Strings;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Diese Klasse stellt alle Logger-Methoden bereit, die fuer einen Readout noetig sind.
 */
public class ReadOutLog
{
  /**
   * Can be changed after construction; the prefix is read at logging time, so later messages use
   * the new name.
   */
  private String m_DeviceName;

  public ReadOutLog( String deviceName )
  {
    m_DeviceName = deviceName;
  }

  public void setDeviceName( String deviceName )
  {
    m_DeviceName = deviceName;
  }

  private String getLogDeviceName()
  {
    // A null or empty name gives no prefix; for example, "Meter1" becomes "Meter1 - ".
    return Strings.isNullOrEmpty( m_DeviceName ) ? "" : String.format( "%s - ", m_DeviceName );
  }

  public void logDebug( final Logger logger, final String infoMessage )
  {
    logMessage( logger, Level.FINE, infoMessage );
  }

  public void logDebug( final Logger logger, final Supplier<String> infoMessage )
  {
    logMessage( logger, Level.FINE, infoMessage );
  }

  public void logInfo( final Logger logger, final String infoMessage )
  {
    logMessage( logger, Level.INFO, infoMessage );
  }

  public void logInfo( final Logger logger, final Supplier<String> infoMessage )
  {
    logMessage( logger, Level.INFO, infoMessage );
  }

  public void logWarning( final Logger logger, final String warnMessage )
  {
    logMessage( logger, Level.WARNING, warnMessage );
  }

  public void logWarning( final Logger logger, final Supplier<String> warnMessage )
  {
    logMessage( logger, Level.WARNING, warnMessage );
  }

  public void logError( final Logger logger, final String errMessage, final int errCode )
  {
    // For example, "Timeout" with code 5 becomes "Timeout (errCode=5)", which is then prefixed
    // like any other message.
    logError( logger, String.format( "%s (errCode=%d)", errMessage, errCode ) );
  }

  public void logError( final Logger logger, final String errMessage )
  {
    logMessage( logger, Level.SEVERE, errMessage );
  }

  public void logError( final Logger logger, final Supplier<String> errMessage )
  {
    logMessage( logger, Level.SEVERE, errMessage );
  }

  public void logError( final Logger logger, final String errMessage, final Exception exc )
  {
    // The exception is attached as the record's thrown value, not written into the message text.
    logger.log( Level.SEVERE, String.format( "%s%s", getLogDeviceName(), errMessage ), exc );
  }

  public void logError( final Logger logger, final Exception exc, final Supplier<String> errMessage )
  {
    // The prefix is formatted inside the supplier, so the name in effect when the logger evaluates
    // it is the one used.
    logger.log( Level.SEVERE, exc, () -> String.format( "%s%s", getLogDeviceName(), errMessage.get() ) );
  }

  private void logMessage( final Logger logger, final Level logLevel, final String message )
  {
    logger.log( logLevel, String.format( "%s%s", getLogDeviceName(), message ) );
  }

  private void logMessage( final Logger logger, final Level logLevel, final Supplier<String> message )
  {
    // Neither message.get() nor the prefix formatting runs if the level is disabled.
    logger.log( logLevel, () -> String.format( "%s%s", getLogDeviceName(), message.get() ) );
  }
}
