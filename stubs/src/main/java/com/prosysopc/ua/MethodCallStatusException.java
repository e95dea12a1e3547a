// Stand-in for com.prosysopc.ua.MethodCallStatusException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * A method call returned a bad status; the status of each input argument tells which were
 * refused.
 */
public class MethodCallStatusException extends StatusException {

    private static final long serialVersionUID = 1L;

    private final StatusCode[] m_InputArgumentResults;

    public MethodCallStatusException(String message, StatusCode statusCode, StatusCode[] inputArgumentResults) {
        super(message, statusCode);
        m_InputArgumentResults = inputArgumentResults == null ? new StatusCode[0] : inputArgumentResults.clone();
    }

    public StatusCode[] getInputArgumentResults() {
        return m_InputArgumentResults.clone();
    }
}
