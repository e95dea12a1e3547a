/*
 * Writes messages to a java.util.logging Logger at a level chosen by the method called. Each
 * message is prefixed with the device name given at construction, so lines from several devices
 * can be told apart.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.log;

import com.google.common.base.Strings;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpgradeLog {
    private final String m_DeviceName;
    
    public UpgradeLog(String deviceName)
    {
        m_DeviceName = deviceName;
    }
    
    private String getLogDeviceName() {
        // Null or empty names give no prefix, so no dangling separator appears; "dev7" gives "dev7
        // - ".
        return Strings.isNullOrEmpty(m_DeviceName) ? "" : 
                String.format("%s - ", m_DeviceName);
    }

    public void logDebug(Logger logger, String infoMessage)
    {
        // FINE is below the usual INFO threshold, so these lines only appear when the logger is
        // configured to show them.
        logMessage(logger, Level.FINE, infoMessage);
    }
    
    public void logInfo(Logger logger, String infoMessage)
    {
        logMessage(logger, Level.INFO, infoMessage);
    }
    
    public void logWarning(Logger logger, String warnMessage)
    {
        logMessage(logger, Level.WARNING, warnMessage);
    }
    
    public void logError(Logger logger, String errMessage, int errCode)
    {
        // Appends the code and passes the text to the SEVERE overload, e.g. "copy failed" with 5
        // becomes "copy failed (errCode=5)".
        logError(logger, String.format("%s (errCode=%d)", errMessage, errCode));
    }
    
    public void logError(Logger logger, String errMessage)
    {
        logMessage(logger, Level.SEVERE, errMessage);
    }
    
    public void logError(Logger logger, String errMessage, Exception exc)
    {
        // Passes the exception to the logger, so its stack trace is logged with the prefixed
        // message.
        logger.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), errMessage), exc);
    }
    
    private void logMessage(Logger logger, Level logLevel, String message)
    {
        logger.log(logLevel, String.format("%s%s", getLogDeviceName(), message));
    }
}
