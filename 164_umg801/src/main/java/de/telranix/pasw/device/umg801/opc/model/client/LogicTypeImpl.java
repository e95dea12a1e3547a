/*
 * Concrete class for the type definition with numeric id 573 in the device namespace. It declares
 * nothing of its own and forwards the address space, node id, browse name and display name to
 * LogicTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=573")
public class LogicTypeImpl extends LogicTypeImplBase {

    protected LogicTypeImpl(AddressSpace addressSpace,
                            NodeId nodeId,
                            QualifiedName browseName,
                            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

}
