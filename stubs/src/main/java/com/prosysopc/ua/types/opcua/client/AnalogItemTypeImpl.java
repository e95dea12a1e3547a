// Stand-in for com.prosysopc.ua.types.opcua.client.AnalogItemTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.AnalogItemType;

/**
 * The client class of AnalogItemType.
 */
public class AnalogItemTypeImpl extends BaseAnalogTypeImpl implements AnalogItemType {

    public AnalogItemTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
