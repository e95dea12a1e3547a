/*
 * Defines an IOException for HTTP device errors that keeps two separate texts: a user-facing
 * message and a log message, each with optional extra detail, plus the HTTP status line.
 * getMessage builds the log text and getLocalizedMessage builds the user text, so callers can log
 * the detail and show the short form. None of the constructors passes a message to the superclass,
 * so these overrides are the only source of message text.
 */
package de.telranix.pasw.device.jasic.http.declarations;

import java.io.IOException;

import org.apache.http.StatusLine;

public class JasicHttpException extends IOException {

    private final String m_LogMessage;
    private final String m_Message;
    private final String m_AddInfo;
    private final String m_AddLogInfo;
    /**
     * May be null; the message methods check for null before appending the reason phrase.
     */
    private final StatusLine m_StatusLine;

    public JasicHttpException(final StatusLine statusLine, final String message, final String logMessage) {
        m_StatusLine = statusLine;
        m_LogMessage = logMessage;
        m_Message = message;
        m_AddInfo = null;
        m_AddLogInfo = null;
    }

    public JasicHttpException(final StatusLine statusLine, final String message, final String logMessage, final Throwable cause) {
        super(cause);
        m_StatusLine = statusLine;
        m_LogMessage = logMessage;
        m_Message = message;
        m_AddInfo = null;
        m_AddLogInfo = null;
    }

    /**
     * Only the two constructors taking addInfoMessage and addLogInfo set the extra texts; the
     * others leave them null, so nothing is appended after the line break.
     */
    public JasicHttpException(final StatusLine statusLine, final String message, final String addInfoMessage, final String logMessage , final String addLogInfo) {
        m_StatusLine = statusLine;
        m_LogMessage = logMessage;
        m_AddLogInfo = addLogInfo;
        m_Message = message;
        m_AddInfo = addInfoMessage;
    }

    public JasicHttpException(final StatusLine statusLine, final String message, final String addInfoMessage, final String logMessage, final String addLogInfo, final Throwable cause) {
        super(cause);
        m_StatusLine = statusLine;
        m_LogMessage = logMessage;
        m_AddLogInfo = addLogInfo;
        m_Message = message;
        m_AddInfo = addInfoMessage;
    }

    @Override
    public String getMessage() {
        // The builder is seeded from the log message, so it must be non-null or construction of
        // the builder fails. For example, log "Login failed", reason "Unauthorized" and extra
        // "retry" give "Login failed [Unauthorized]" followed by a line break and "retry".
        final StringBuilder sbuild = new StringBuilder(m_LogMessage);
        if (m_StatusLine != null) {
            sbuild.append(String.format(" [%s]", m_StatusLine.getReasonPhrase()));
        }
        if (m_AddLogInfo != null) {
            sbuild.append("\n");
            sbuild.append(m_AddLogInfo);
        }
        return sbuild.toString();
    }

    @Override
    public String getLocalizedMessage() {
        // Same layout as getMessage but from the user message and its extra info;
        // Throwable.toString uses this method, so printed exceptions show the user text.
        final StringBuilder sbuild = new StringBuilder(m_Message);
        if (m_StatusLine != null) {
            sbuild.append(String.format(" [%s]", m_StatusLine.getReasonPhrase()));
        }
        if (m_AddInfo != null) {
            sbuild.append("\n");
            sbuild.append(m_AddInfo);
        }
        return sbuild.toString();
    }

    public StatusLine getStatusLine() {
        return m_StatusLine;
    }

}
