/*
 * A concrete class for the trace type definition in its annotation. It declares no members of its
 * own and passes construction to its base class.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=592")
public class TraceTypeImpl extends TraceTypeImplBase {
  protected TraceTypeImpl(AddressSpace addressSpace, NodeId nid, QualifiedName qname,
      LocalizedText displayName) {
    super(addressSpace, nid, qname, displayName);
  }
}
