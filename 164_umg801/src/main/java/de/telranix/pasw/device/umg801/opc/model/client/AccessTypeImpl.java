/*
 * Concrete client-side class for the device's access object node. It adds no behaviour of its own,
 * so every accessor it offers comes from the abstract base it extends.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * <p>
 * The AccessType provides information about the available access possibilities to the device.
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=87")
public class AccessTypeImpl extends AccessTypeImplBase {
    /**
     * Protected, so only subclasses and code in this package can create instances; the node
     * identity arguments go to the base unchanged.
     */
    protected AccessTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
