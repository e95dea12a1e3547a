package de.telranix.pasw.device.restclient.restconn.exceptions;

import java.io.IOException;

/**
 * IOException that carries the HTTP status code, status text and an optional error text from the
 * server.
 */
public class RestRequestException extends IOException {
    private final int m_StatusCode;
    private final String m_StatusMessage;
    private final String m_ErrMessage;
    
    public RestRequestException(int statusCode, String statusMessage, String errMessage) {
        // Message and cause stay null with this constructor.
        super();
        this.m_StatusCode = statusCode;
        this.m_StatusMessage = statusMessage;
        this.m_ErrMessage = errMessage;
    }

    private RestRequestException(int statusCode, String statusMessage, String errMessage, String message, Throwable cause) {
        super(message, cause);
        this.m_StatusCode = statusCode;
        this.m_StatusMessage = statusMessage;
        this.m_ErrMessage = errMessage;
    }

    /**
     * Keeps status data and cause and replaces only the message.
     */
    public RestRequestException cloneWithMessage(String newMessage){
        return new RestRequestException(m_StatusCode,m_StatusMessage,m_ErrMessage,newMessage,getCause());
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

    /**
     * {@inheritDoc} Will amend the return value of
     * "super.getMessage()" with the combined status message.
     */
    @Override
    public String getMessage() {
        // getCombinedMessage never returns null, so the result is the base message followed by the
        // bracketed status text, or the status text alone if there is no base message.
        String combinedMsg = getCombinedMessage();
        if (super.getMessage() == null) {
            return combinedMsg;
        }
        return (combinedMsg == null ? super.getMessage() : String.format("%s [%s]", super.getMessage(), combinedMsg));
    }

    public String getCombinedMessage() {
        StringBuilder sbuild = new StringBuilder();
        // For example, "404 (Not Found) - details", where the error text part is present only if
        // it is non-null.
        sbuild.append(String.format("%d (%s)", m_StatusCode, m_StatusMessage));
        if (m_ErrMessage != null) {
            sbuild.append(" - ");
            sbuild.append(m_ErrMessage);
        }
        return sbuild.toString();
    }
}
