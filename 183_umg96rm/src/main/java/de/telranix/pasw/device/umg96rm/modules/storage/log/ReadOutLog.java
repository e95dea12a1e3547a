/*
 * Prefixes every log message with the current device name before passing it to a caller-supplied
 * java.util.logging Logger. Most methods pick a level and route through logMessage; the exception
 * overload logs directly so it can attach the throwable. setDeviceName changes the prefix for all
 * later messages.
 */
package de.telranix.pasw.device.umg96rm.modules.storage.log;

import com.google.common.base.Strings;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper class for logger
 *
 */
public class ReadOutLog {

    private String m_DeviceName;

    public ReadOutLog(final String deviceName){
        m_DeviceName = deviceName;
    }

    public void setDeviceName(final String deviceName){
        m_DeviceName = deviceName;
    }

    private String getLogDeviceName() {
        // For example, "Pump1" yields "Pump1 - ", while a null or empty name yields no prefix.
        return Strings.isNullOrEmpty(m_DeviceName) ? "" : String.format("%s - ", m_DeviceName);
    }

    public void logDebug(final Logger logger, final String infoMessage) {
        // Debug maps to FINE, which the default logging configuration suppresses.
        logMessage(logger, Level.FINE, infoMessage);
    }

    public void logInfo(final Logger logger, final String infoMessage) {
        logMessage(logger, Level.INFO, infoMessage);
    }

    public void logWarning(final Logger logger, final String warnMessage) {
        logMessage(logger, Level.WARNING, warnMessage);
    }

    public void logError(final Logger logger, final String errMessage, final int errCode){
        // For example, "timeout" with 5 becomes "timeout (errCode=5)", then gets the device
        // prefix.
        logError(logger, String.format("%s (errCode=%d)", errMessage, errCode));
    }
    
    public void logError(final Logger logger, final String errMessage){
        logMessage(logger, Level.SEVERE, errMessage);
    }

    public void logError(final Logger logger, final String errMessage, final Exception exc){
        // Bypasses logMessage so the exception and its stack trace go along with the record.
        logger.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), errMessage), exc);
    }

    private void logMessage(final Logger logger, final Level logLevel, final String message) {
        logger.log (logLevel, String.format("%s%s", getLogDeviceName(), message));
    }
}
