/*
 * Concrete transient data item proxy class with the same type definition id as its base; it adds
 * no members, and its constructor only forwards the node's address space, id and names to
 * AppTransientDataItemTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * An application transient data parameter.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=9")
public class AppTransientDataItemTypeImpl extends AppTransientDataItemTypeImplBase {
  protected AppTransientDataItemTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
