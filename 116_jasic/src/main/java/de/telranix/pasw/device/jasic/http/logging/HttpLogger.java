/*
 * Writes HTTP communication messages for one device to a shared java.util.logging logger, tagging
 * each with the device. Before any text is logged, _html_userkey values are masked so credentials
 * do not reach the log.
 */
package de.telranix.pasw.device.jasic.http.logging;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpLogger {

    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.device.Communication");
    /**
     * Case-insensitive, and only the run of letters and digits after the equals sign is matched,
     * so "a?_html_userkey=ab12&x=1" becomes "a?_html_userkey=XXXXXXXX&x=1".
     */
    private static final Pattern PASSWORD_REMOVE_PATTERN = Pattern.compile("_html_userkey=[0-9a-zA-Z]*", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    private static final String PASSWORD_REPLACE_TEXT = "_html_userkey=XXXXXXXX";

    private final IDevice m_Device;

    public HttpLogger(final IDevice device) {
        m_Device = device;
    }

    public void logInfoMsg(final String logMsg) {
        logMessage(Level.INFO, logMsg);
    }

    public void logErrorMsg(final String logMsg) {
        logMessage(Level.SEVERE, logMsg);
    }

    private void logMessage(final Level logLevel, final String logMsg) {
        // The level is checked first so that masking and message building are skipped when the
        // level is disabled.
        if (LOGGER.isLoggable(logLevel)) {
            LOGGER.log(logLevel, new CommunicationLogMessage(m_Device, removePassword(logMsg), null).toString());
        }
    }

    public void logExceptionMsg(final String logMsg, final Exception exc) {
        if (LOGGER.isLoggable(Level.SEVERE)) {
            LOGGER.log(Level.SEVERE, new CommunicationLogMessage(m_Device, removePassword(logMsg), null).toString(), exc);
        }
    }

    /**
     * The replacement always writes the key name in lower case, even when the input used another
     * case.
     */
    private String removePassword(final String logMsg) {
        final Matcher matcher = PASSWORD_REMOVE_PATTERN.matcher(logMsg);
        return matcher.replaceAll(PASSWORD_REPLACE_TEXT);
    }
}
