/*
 * Concrete subclass of LogicBlockTypeImplBase that declares no members. Its protected constructor
 * passes the node identity to the base, and the annotation binds it to a type definition by
 * namespace URI and numeric identifier.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=584")
public class LogicBlockTypeImpl extends LogicBlockTypeImplBase {

    protected LogicBlockTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
