/*
 * Concrete client class for the rotation field type; it only forwards construction parameters and
 * adds no accessors.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=157"
)
public class RotationFieldTypeImpl extends RotationFieldTypeImplBase {
  protected RotationFieldTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
