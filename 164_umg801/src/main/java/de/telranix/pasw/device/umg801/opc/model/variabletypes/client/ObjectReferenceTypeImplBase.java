/*
 * Ties the object reference type definition to the reference item implementation, inheriting its
 * Status accessors and adding no children or state of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=2003"
)
public abstract class ObjectReferenceTypeImplBase extends ReferenceTypeImpl implements ObjectReferenceType {
  protected ObjectReferenceTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
