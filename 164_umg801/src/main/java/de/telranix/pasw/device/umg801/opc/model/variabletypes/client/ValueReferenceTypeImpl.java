/*
 * Concrete client class for the value reference type, forwarding construction parameters to its
 * base, which holds the ArrayIndex accessors.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=2004"
)
public class ValueReferenceTypeImpl extends ValueReferenceTypeImplBase {
  protected ValueReferenceTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
