/*
 * A concrete class for the type definition named in its annotation. It declares no members of its
 * own and passes its construction arguments straight to its base class.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=578")
public class TransientsTypeImpl extends TransientsTypeImplBase {
  protected TransientsTypeImpl(AddressSpace addressSpace, NodeId nid, QualifiedName qname,
      LocalizedText displayName) {
    super(addressSpace, nid, qname, displayName);
  }
}
