/*
 * Ties the rotation field type definition to EnumDiscreteTypeImpl, inheriting its behaviour and
 * declaring no children, accessors or state of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.RotationFieldType;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=157"
)
public abstract class RotationFieldTypeImplBase extends EnumDiscreteTypeImpl implements RotationFieldType {
  protected RotationFieldTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
