/*
 * Concrete application data item proxy with the same type definition id as its base, and also the
 * class both the persistent and transient item bases extend; its constructor only forwards the
 * node's address space, id and names.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * An application data parameter or setting.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=6")
public class ApplicationDataItemTypeImpl extends ApplicationDataItemTypeImplBase {
  protected ApplicationDataItemTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
