// Stand-in for com.prosysopc.ua.client.ServerStatusListener of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.core.ServerState;
import com.prosysopc.ua.stack.core.ServerStatusDataType;

/**
 * Told about the server status that a connected client reads every status check interval.
 */
public interface ServerStatusListener {

    /**
     * The server reports that it is shutting down.
     */
    void onShutdown(UaClient uaClient, long secondsTillShutdown, LocalizedText shutdownReason);

    /**
     * The server state changed; CommunicationFault when the status could not be read for longer
     * than the status check timeout.
     */
    void onStateChange(UaClient uaClient, ServerState oldState, ServerState newState);

    /**
     * A status check ended: with the status read (and a good code), or with null and the bad code
     * of the failed read.
     */
    void onStatusChange(UaClient uaClient, ServerStatusDataType status, StatusCode error);
}
