/*
 * Concrete client class for the object reference type; it only forwards construction parameters to
 * its base.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=2003"
)
public class ObjectReferenceTypeImpl extends ObjectReferenceTypeImplBase {
  protected ObjectReferenceTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
