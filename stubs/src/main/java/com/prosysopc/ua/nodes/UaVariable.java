// Stand-in for com.prosysopc.ua.nodes.UaVariable of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.stack.builtintypes.DataValue;

/**
 * A variable node: a node with a value.
 */
public interface UaVariable extends UaInstance {

    /**
     * @return the value as read with the node
     */
    DataValue getValue();

    /**
     * Writes the value to the server and, when written, keeps it as the node's value.
     *
     * @throws StatusException if the server refused it or could not be reached
     */
    void setValue(Object value) throws StatusException;
}
