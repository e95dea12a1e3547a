/*
 * Signals an HTTP error caused by an invalid session and can carry a session id that the caller
 * may use for its next request.
 */
package de.telranix.pasw.device.jasic.http.declarations;

import org.apache.http.StatusLine;

public class SessionInvalidException extends JasicHttpException {

    /**
     * Set from the constructor and may be null when no new session id is known.
     */
    private final String m_NewSessionId;
    
    public SessionInvalidException(final StatusLine statusLine, final String message, final String logMessage, final String newSessionId) {
        super(statusLine, message, logMessage);
        m_NewSessionId = newSessionId;
    }

    public SessionInvalidException(final StatusLine statusLine, final String message, final String logMessage, final Throwable cause, final String newSessionId) {
        super(statusLine, message, logMessage, cause);
        m_NewSessionId = newSessionId;
    }
    
    public String getNewSessionId() {
        return m_NewSessionId;
    }
}
