// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): a type node that a
// client read from its server.
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaType;

/**
 * A type (object, variable, data or reference type).
 */
public class UaTypeImpl extends UaNodeImpl implements UaType {

    public UaTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
