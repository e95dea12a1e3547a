package de.telranix.pasw.device.pqa.http;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging class for HTTP communication
 */
public class HttpLogger
{

  /** The Logger */
  private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.device.Communication");

  /** The device through which is logged {@link #m_Device} */
  private final IDevice m_Device;

  /**
   * Constructor
   * 
   * @param device The device through which is logged {@link #m_Device}
   */
  public HttpLogger(IDevice device)
  {
    m_Device = device;
  }

  /**
   * Logs an info level HTTP message
   * 
   * @param logMsg The message to log
   */
  public void logInfoMsg(String logMsg)
  {
    logMessage(Level.INFO, logMsg);
  }

  /**
   * Logs a warning level HTTP message
   * 
   * @param logMsg The message to log
   */
  public void logWarnMsg(String logMsg)
  {
    logMessage(Level.WARNING, logMsg);
  }

  /**
   * Logs an error level HTTP message
   * 
   * @param logMsg The message to log
   */
  public void logErrorMsg(String logMsg)
  {
    logMessage(Level.SEVERE, logMsg);
  }

  /**
   * Forwards a the message {@code logMsg} to {@link #LOGGER} on the level {@code logLevel}
   * 
   * @param logLevel The Level to log on
   * @param logMsg The Message to log
   */
  private void logMessage(Level logLevel, String logMsg)
  {
    // Skips building the CommunicationLogMessage when the level is disabled.
    if (LOGGER.isLoggable(logLevel))
    {
      LOGGER.log(logLevel, new CommunicationLogMessage(m_Device, logMsg, null).toString());
    }
  }

  /**
   * Logs a Message with an attached {@code Throwable exc}
   * 
   * @param logMsg The message to log
   * @param exc The attached Exception which occured
   */
  public void logExceptionMsg(String logMsg, Exception exc)
  {
    if (LOGGER.isLoggable(Level.SEVERE))
    {
      // The exception is passed separately so the handler records its stack trace with the
      // message.
      LOGGER.log(Level.SEVERE, new CommunicationLogMessage(m_Device, logMsg, null).toString(), exc);
    }
  }
}
