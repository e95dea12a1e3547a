// Stand-in for com.prosysopc.ua.stack.core.IdType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.core;

/**
 * The kinds of node id identifiers.
 */
public enum IdType {
    Numeric, String, Guid, Opaque
}
