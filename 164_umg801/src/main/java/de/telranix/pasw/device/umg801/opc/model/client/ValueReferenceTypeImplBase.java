package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.ValueReferenceType;

/**
 * Reference containing an index to address an array
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2004")
public abstract class ValueReferenceTypeImplBase extends ReferenceTypeImpl implements ValueReferenceType {
  protected ValueReferenceTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getArrayIndexNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ArrayIndex");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Integer getArrayIndex() {
    final UaProperty node = getArrayIndexNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // ArrayIndex is read as a signed Integer, so the Variant must hold an Int32. Negative values
    // pass through without any check. Null means either no property or no value.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Integer) value;
  }

  @Override
  @Mandatory
  public void setArrayIndex(Integer value) throws StatusException {
    // A missing ArrayIndex raises an unchecked RuntimeException, not StatusException.
    final UaProperty node = getArrayIndexNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting ArrayIndex failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
