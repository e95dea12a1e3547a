// Stand-in for com.prosysopc.ua.nodes.UaMethod of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

/**
 * A method node, called on the object it belongs to.
 */
public interface UaMethod extends UaNode {
}
