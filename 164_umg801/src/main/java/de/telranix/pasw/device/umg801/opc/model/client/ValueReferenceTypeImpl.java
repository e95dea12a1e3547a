/*
 * Concrete client class for the reference type that carries an array index, tied by its annotation
 * to a type node. It adds nothing and forwards its identity to ValueReferenceTypeImplBase, where
 * ArrayIndex is read and written.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Reference containing an index to address an array
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2004")
public class ValueReferenceTypeImpl extends ValueReferenceTypeImplBase {
  protected ValueReferenceTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
