// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): a property node that a
// client read from its server.
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * A property (a variable of PropertyType).
 */
public class UaPropertyImpl extends UaVariableImpl implements UaProperty {

    public UaPropertyImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
