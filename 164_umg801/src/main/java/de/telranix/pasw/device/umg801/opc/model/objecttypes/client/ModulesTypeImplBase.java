/*
 * Client-side proxy for a modules container with a single optional Boolean component,
 * PhysicalAddressingOrder. Reads return null when the component is absent. Writes throw
 * RuntimeException instead, so check for the node before setting it.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModulesType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=124")
public abstract class ModulesTypeImplBase extends BaseObjectTypeImpl implements ModulesType {
  protected ModulesTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Optional
  public BaseDataVariableType getPhysicalAddressingOrderNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PhysicalAddressingOrder");
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Override
  @Optional
  public Boolean isPhysicalAddressingOrder() {
    // Unwraps DataValue, then Variant, then the raw object; the Boolean cast fails if another type
    // is stored.
    final BaseDataVariableType node = getPhysicalAddressingOrderNode();
    if (node == null) {
      return null;
    }
    return (Boolean) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setPhysicalAddressingOrder(Boolean value) throws StatusException {
    // The lookup runs again on each write, and StatusException can come only from setValue itself.
    final BaseDataVariableType node = getPhysicalAddressingOrderNode();
    if (node == null) {
      throw new RuntimeException("Setting PhysicalAddressingOrder failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
