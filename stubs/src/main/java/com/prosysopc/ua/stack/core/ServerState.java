// Stand-in for com.prosysopc.ua.stack.core.ServerState of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * The state of a server (its ServerStatus.State), in the order of their values 0 to 7.
 */
public enum ServerState {
    Running,
    Failed,
    NoConfiguration,
    Suspended,
    Shutdown,
    Test,
    CommunicationFault,
    Unknown;

    /**
     * @return the state with the given value; Unknown for values out of range
     */
    public static ServerState valueOf(int value) {
        ServerState[] states = values();
        return value >= 0 && value < states.length ? states[value] : Unknown;
    }
}
