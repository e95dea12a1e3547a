// Stand-in for com.prosysopc.ua.nodes.UaProperty of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

/**
 * A property: a variable that describes the node it belongs to.
 */
public interface UaProperty extends UaVariable {
}
