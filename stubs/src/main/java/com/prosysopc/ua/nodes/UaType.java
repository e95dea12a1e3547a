// Stand-in for com.prosysopc.ua.nodes.UaType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

/**
 * A type node (object type, variable type, reference type or data type).
 */
public interface UaType extends UaNode {
}
