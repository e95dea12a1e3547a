// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): a method node that a
// client read from its server.
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A method; it is called through the object it belongs to.
 */
public class UaMethodImpl extends UaNodeImpl implements UaMethod {

    public UaMethodImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
