// Stand-in for com.prosysopc.ua.stack.core.ApplicationType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * The kind of an OPC UA application.
 */
public enum ApplicationType {
    Server,
    Client,
    ClientAndServer,
    DiscoveryServer
}
