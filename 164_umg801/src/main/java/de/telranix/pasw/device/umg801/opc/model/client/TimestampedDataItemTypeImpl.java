/*
 * A concrete class for the type definition named in its annotation. It adds no members and passes
 * construction straight to its base class.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=150")
public class TimestampedDataItemTypeImpl extends TimestampedDataItemTypeImplBase {
  protected TimestampedDataItemTypeImpl(AddressSpace addressSpace, NodeId nid, QualifiedName qname,
      LocalizedText displayName) {
    super(addressSpace, nid, qname, displayName);
  }
}
