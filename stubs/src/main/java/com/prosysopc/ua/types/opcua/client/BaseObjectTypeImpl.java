// Stand-in for com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua.client;

import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.client.nodes.UaObjectImpl;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * The client class of BaseObjectType, which the classes of all object types extend.
 */
public class BaseObjectTypeImpl extends UaObjectImpl implements com.prosysopc.ua.types.opcua.BaseObjectType {

    public BaseObjectTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

    /**
     * The form of older generated classes: a node of the address space with its id and names; its
     * other attributes and its references are read from the server.
     */
    protected BaseObjectTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace.readParameters(nodeId, browseName, displayName));
    }

    /**
     * @return the Icon property, or null
     */
    @Override
    public UaProperty getIcon() {
        return getProperty(new QualifiedName(0, "Icon"));
    }

    @Override
    public void setIcon(UaProperty icon) {
        UaProperty old = getIcon();
        if (old != null) {
            removeProperty(old.getBrowseName());
        }
        addProperty(icon);
    }
}
