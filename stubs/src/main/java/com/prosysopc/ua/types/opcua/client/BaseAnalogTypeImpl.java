// Stand-in for com.prosysopc.ua.types.opcua.client.BaseAnalogTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.BaseAnalogType;

/**
 * The client class of BaseAnalogType.
 */
public class BaseAnalogTypeImpl extends DataItemTypeImpl implements BaseAnalogType {

    public BaseAnalogTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
