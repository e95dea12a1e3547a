/*
 * Concrete subclass of LogFileTypeImplBase that has no members of its own. Its protected
 * constructor forwards the node identity, and it carries the same type identifier as its base.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=35")
public class LogFileTypeImpl extends LogFileTypeImplBase {
    protected LogFileTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
