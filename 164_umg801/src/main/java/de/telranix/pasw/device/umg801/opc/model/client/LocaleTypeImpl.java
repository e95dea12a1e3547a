/*
 * Concrete subclass of LocaleTypeImplBase that adds no members. Its protected constructor only
 * forwards the node identity, and it carries the same type identifier as its base.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1024")
public class LocaleTypeImpl extends LocaleTypeImplBase {

    protected LocaleTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
