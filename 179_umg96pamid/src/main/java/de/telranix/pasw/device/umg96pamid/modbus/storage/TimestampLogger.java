/*
 * Writes INFO log lines comparing the timestamps the device returns with the ones that were
 * expected. checkAndLogTimestamp chooses one of four messages. Once a last-record timestamp has
 * been set, it checks the gap between records against the interval. Before that, it compares the
 * device timestamp with the requested one, where -1 means reading from the beginning. The
 * requested timestamp is set for the initial start request and cleared for record-number requests.
 */
package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.TimestampFormatter;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimestampLogger
{

  private final int m_Interval;
  private final int m_LastSync;

  /**
   * {@literal 0} when not configured
   */
  private final int m_ReadoutStartDueToConfig;

  /**
   * Stays null until the first decoded record is reported; after that, checks compare gaps between
   * records instead of the requested time.
   */
  private Integer m_TimestampLastRecord = null;

  private Integer m_TimestampRequested;

  public TimestampLogger(int interval, int lastSync, int readoutStartDueToConfig)
  {
    m_Interval = interval;
    m_LastSync = lastSync;
    m_ReadoutStartDueToConfig = readoutStartDueToConfig;
  }

  void actualizeTimestampLastRead(int timestampInSecsReturnedByDevice)
  {
    m_TimestampLastRecord = Integer.valueOf(timestampInSecsReturnedByDevice);
  }

  void setTimestampRequested(int timestamp)
  {
    m_TimestampRequested = Integer.valueOf(timestamp);
  }

  void clearTimestampRequested()
  {
    m_TimestampRequested = null;
  }

  /**
   * Requires a requested timestamp unless actualizeTimestampLastRead has already been called.
   * Example for a gap check: interval 900, last 1800 and returned 3600 log a difference of 1800.
   */
  void checkAndLogTimestamp(int timestampReturnedByDevice)
  {
    if(m_TimestampLastRecord != null)
    {
      int timeDiff = timestampReturnedByDevice - m_TimestampLastRecord.intValue();
      if(timeDiff != m_Interval)
      {
        logInfo(() -> String.format("timestamp from last read data record=%s\ntimestamp of actual read data record=%s\ntime difference=%sseconds expected was %sseconds)",
                                    TimestampFormatter.formatDateTimeStampSeconds(m_TimestampLastRecord.intValue()),
                                    TimestampFormatter.formatDateTimeStampSeconds(timestampReturnedByDevice),
                                    timeDiff,
                                    m_Interval));
      }

    }
    else if(m_TimestampRequested.intValue() == -1)
    {
      logInfo(() -> String.format("read from beginning (requested with timestamp=%s) , device returned data with timestamp %s",
                                  TimestampFormatter.formatDateTimeStampSeconds(m_TimestampRequested.intValue()),
                                  TimestampFormatter.formatDateTimeStampSeconds(timestampReturnedByDevice)));
    }
    else if(timestampReturnedByDevice != m_TimestampRequested.intValue())
    {

      logInfo(() -> String.format("%s, requested data with timestamp %s, but device returned data with timestamp %s",
                                  getStartTimestampAndCause(),
                                  TimestampFormatter.formatDateTimeStampSeconds(m_TimestampRequested.intValue()),
                                  TimestampFormatter.formatDateTimeStampSeconds(timestampReturnedByDevice)));
    }
    else
    {
      logInfo(() -> String.format("%s, requested data with timestamp %s, device returned data with same timestamp",
                                  getStartTimestampAndCause(),
                                  TimestampFormatter.formatDateTimeStampSeconds(m_TimestampRequested.intValue())));
    }
  }

  private String getStartTimestampAndCause()
  {
    // A configured readout start takes precedence over the last sync in the message.
    return m_ReadoutStartDueToConfig != 0
               ? String.format("start due to configured readout start=%s", TimestampFormatter.formatDateTimeStampSeconds(m_ReadoutStartDueToConfig))
               : String.format("last timestamp from previous readout was %s", TimestampFormatter.formatDateTimeStampSeconds(m_LastSync));
  }

  void logCorrectedTimestamp(int timestamp)
  {
    logInfo(() -> String.format("restart read from device with corrected startpoint (next request will be done with timestamp=%s) (needed due to former device bug which returned not the first recorded data)",
                                TimestampFormatter.formatDateTimeStampSeconds(timestamp)));
  }

  /**
   * The supplier is evaluated only when INFO logging is enabled.
   */
  void logInfo(Supplier<String> messageSupplier)
  {
    Logger logger = Logger.getLogger(TimestampLogger.class.getName());
    logger.log(Level.INFO, messageSupplier);
  }

  /**
   * Appends the formatted timestamp after the supplied message.
   */
  void logInfo(Supplier<String> messageSupplier, int timeStamp)
  {
    Logger logger = Logger.getLogger(TimestampLogger.class.getName());
    logger.log(Level.INFO, () -> messageSupplier.get() + " " + TimestampFormatter.formatDateTimeStampSeconds(timeStamp));
  }

}
