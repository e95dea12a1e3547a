// Stand-in for com.prosysopc.ua.types.opcua.client.BaseDataVariableTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.client.nodes.UaVariableImpl;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

/**
 * The client class of BaseDataVariableType.
 */
public class BaseDataVariableTypeImpl extends UaVariableImpl implements BaseDataVariableType {

    public BaseDataVariableTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
