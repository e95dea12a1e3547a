// Stand-in for com.prosysopc.ua.stack.core.ServerStatusDataType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * The status a server reports in its ServerStatus variable: state, and when shutting down the
 * seconds left and the reason.
 */
public class ServerStatusDataType {

    private final ServerState m_State;
    private final UnsignedInteger m_SecondsTillShutdown;
    private final LocalizedText m_ShutdownReason;

    public ServerStatusDataType(ServerState state, UnsignedInteger secondsTillShutdown, LocalizedText shutdownReason) {
        m_State = state;
        m_SecondsTillShutdown = secondsTillShutdown;
        m_ShutdownReason = shutdownReason;
    }

    public ServerState getState() {
        return m_State;
    }

    public UnsignedInteger getSecondsTillShutdown() {
        return m_SecondsTillShutdown;
    }

    public LocalizedText getShutdownReason() {
        return m_ShutdownReason;
    }

    @Override
    public String toString() {
        return "ServerStatus(" + m_State + ")";
    }
}
