package de.telranix.pasw.device.jasic.upgrade.tools;

import com.google.common.base.Strings;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers to log upgrade-specific messages. Methods of this class ensure that each messages the
 * upgrade API logs can be assigned to a specific device to which this logged message refers to.
 */
public class UpgradeLog {

    /**
     * May be null or empty; messages are then logged without a device prefix.
     */
    private final String m_DeviceName;

    /**
     * Initializes a new instance that uses the passed <tt>deviceName</tt> to identify a device.
     *
     * @param deviceName the name of the device to be used for logging purposes.
     */
    public UpgradeLog(String deviceName) {
        m_DeviceName = deviceName;
    }

    private String getLogDeviceName() {
        // Null or empty names yield no prefix at all, so no lone " - " separator appears. For
        // example, "Dev1" gives "Dev1 - " and the message "upgrade started" is logged as "Dev1 -
        // upgrade started".
        return Strings.isNullOrEmpty(m_DeviceName) ? "" : String.format("%s - ", m_DeviceName);
    }

    /**
     * Logs a debugging info message.
     *
     * @param logger the logger to use
     * @param infoMessage the text to be logged
     */
    public void logDebug(Logger logger, String infoMessage) {
        logMessage(logger, Level.FINE, infoMessage);
    }

    /**
     * Logs an informational message.
     *
     * @param logger the logger to use
     * @param infoMessage the text to be logged
     */
    public void logInfo(Logger logger, String infoMessage) {
        logMessage(logger, Level.INFO, infoMessage);
    }

    /**
     * Logs a warning message.
     *
     * @param logger the logger to use
     * @param warnMessage the text to be logged
     */
    public void logWarning(Logger logger, String warnMessage) {
        logMessage(logger, Level.WARNING, warnMessage);
    }

    /**
     * Logs an error message including an error code.
     *
     * @param logger the logger to use
     * @param errMessage the textual description of the error to be logged
     * @param errCode the error code to be logged
     */
    public void logError(Logger logger, String errMessage, int errCode) {
        // The code goes after the text, e.g. "timeout (errCode=5)". The result then gets its
        // device prefix through the two-argument overload.
        logError(logger, String.format("%s (errCode=%d)", errMessage, errCode));
    }

    /**
     * Logs an error message.
     *
     * @param logger the logger to use
     * @param errMessage the textual description of the error to be logged
     */
    public void logError(Logger logger, String errMessage) {
        logMessage(logger, Level.SEVERE, errMessage);
    }

    /**
     * Logs an error message incl. an exception.
     *
     * @param logger the logger to use
     * @param errMessage the textual description of the error to be logged
     * @param exc the exception to be logged
     */
    public void logError(Logger logger, String errMessage, Exception exc) {
        logMessage(logger, Level.SEVERE, errMessage, exc);
    }

    /**
     * Logs messages particularly on error with a fine grained level.
     *
     * @param logger the logger to use
     * @param errMessage the textual description of the error to be logged
     * @param exc the exception to be logged
     */
    public void logFinestWithException(Logger logger, String errMessage, Exception exc) {
        // Logged at FINEST, so both the message and the stack trace appear only when the logger is
        // configured that fine.
        logMessage(logger, Level.FINEST, errMessage, exc);
    }

    private void logMessage(Logger logger, Level logLevel, String message) {
        // The prefix brings its own " - " separator, so the two parts are joined with nothing
        // between them.
        logger.log(logLevel, String.format("%s%s", getLogDeviceName(), message));
    }

    private void logMessage(Logger logger, Level logLevel, String message, Exception exc) {
        // The exception goes to the logger as the thrown value, so handlers can print its stack
        // trace.
        logger.log(logLevel, String.format("%s%s", getLogDeviceName(), message), exc);
    }

}
