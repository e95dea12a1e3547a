// Stand-in for com.prosysopc.ua.types.opcua.client.DiscreteItemTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.DiscreteItemType;

/**
 * The client class of DiscreteItemType.
 */
public class DiscreteItemTypeImpl extends DataItemTypeImpl implements DiscreteItemType {

    public DiscreteItemTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
