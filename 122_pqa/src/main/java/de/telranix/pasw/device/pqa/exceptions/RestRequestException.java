/*
 * Carries an HTTP status code, status text and optional error text as an IOException, and builds a
 * readable message from them. The public constructor leaves the base message and cause unset, so
 * getMessage returns only the combined status text. cloneWithMessage makes a copy whose base
 * message is placed in front of that combined text, with the combined text in brackets.
 */
package de.telranix.pasw.device.pqa.exceptions;

import java.io.IOException;

public class RestRequestException  extends IOException {

    private final int m_StatusCode;
    private final String m_StatusMessage;
    private final String m_ErrMessage;

    public RestRequestException(final int statusCode, final String statusMessage, final String errMessage) {
        m_StatusCode = statusCode;
        m_StatusMessage = statusMessage;
        m_ErrMessage = errMessage;
    }

    /**
     * Private, so only cloneWithMessage can attach a base message and cause while keeping the
     * three status fields.
     */
    private RestRequestException(final int statusCode, final String statusMessage, final String errMessage, final String message, final Throwable cause) {
        super(message, cause);
        m_StatusCode = statusCode;
        m_StatusMessage = statusMessage;
        m_ErrMessage = errMessage;
    }

    /**
     * Returns a new exception and leaves this one unchanged. The cause comes from getCause, which
     * is null for instances made with the public constructor.
     */
    public RestRequestException cloneWithMessage(final String newMessage) {
        return new RestRequestException(m_StatusCode, m_StatusMessage, m_ErrMessage, newMessage, getCause());
    }

    public int getStatusCode() {
        return m_StatusCode;
    }

    public String getStatusMessage() {
        return m_StatusMessage;
    }

    public String getErrMessage() {
        return m_ErrMessage;
    }

    @Override
    public String getMessage() {
        final var combinedMsg = getCombinedMessage();
        // Example: base message "Upload failed" with status 404, "Not Found" and no error text
        // gives "Upload failed [404 (Not Found)]".
        return super.getMessage() == null ? combinedMsg : String.format("%s [%s]", super.getMessage(), combinedMsg);
    }

    public String getCombinedMessage() {
        final var sbuild = new StringBuilder();
        // String.format renders a null status message as the text null.
        sbuild.append(String.format("%d (%s)", m_StatusCode, m_StatusMessage));
        // The error text follows " - " only when it is present, for example 500 (Internal Server
        // Error) - disk full.
        if ( m_ErrMessage != null ) {
            sbuild.append(" - ");
            sbuild.append(m_ErrMessage);
        }
        return sbuild.toString();
    }
}
