/*
 * Concrete client class for the reference item type, forwarding construction to its base; the
 * object and value reference bases extend it.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=2002"
)
public class ReferenceTypeImpl extends ReferenceTypeImplBase {
  protected ReferenceTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
