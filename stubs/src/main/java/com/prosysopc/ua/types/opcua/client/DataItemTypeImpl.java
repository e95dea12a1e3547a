// Stand-in for com.prosysopc.ua.types.opcua.client.DataItemTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * The client class of DataItemType.
 */
public class DataItemTypeImpl extends BaseDataVariableTypeImpl implements DataItemType {

    public DataItemTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
