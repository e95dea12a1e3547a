// Stand-in for com.prosysopc.ua.stack.core.TimestampsToReturn of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * Which timestamps a read returns with the values.
 */
public enum TimestampsToReturn {
    Source,
    Server,
    Both,
    Neither
}
