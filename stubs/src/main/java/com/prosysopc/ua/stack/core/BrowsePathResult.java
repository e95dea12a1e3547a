// Stand-in for com.prosysopc.ua.stack.core.BrowsePathResult of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * The result of translating one browse path: its status and the nodes it leads to.
 */
public class BrowsePathResult {

    private final StatusCode m_StatusCode;
    private final BrowsePathTarget[] m_Targets;

    public BrowsePathResult(StatusCode statusCode, BrowsePathTarget[] targets) {
        m_StatusCode = statusCode;
        m_Targets = targets == null ? new BrowsePathTarget[0] : targets;
    }

    public StatusCode getStatusCode() {
        return m_StatusCode;
    }

    public BrowsePathTarget[] getTargets() {
        return m_Targets;
    }
}
