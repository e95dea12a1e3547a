/*
 * Extends the reference item with an ArrayIndex property on top of the inherited Status. The
 * accessors resolve the property by browse name in the device namespace and pass its value through
 * untyped as Object.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=2004"
)
public abstract class ValueReferenceTypeImplBase extends ReferenceTypeImpl implements ValueReferenceType {
  protected ValueReferenceTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getArrayIndexNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "ArrayIndex");
    return getProperty(_qn);
  }

  @Override
  @Mandatory
  public Object getArrayIndex() {
    final UaProperty _n = getArrayIndexNode();
    if(_n == null) {
      return null;
    }
    // No cast or conversion is applied, so callers get whatever type is stored and must check it
    // themselves.
    return ((UaVariable)_n).getValue().getValue().getValue();
  }

  @Override
  @Mandatory
  public void setArrayIndex(final Object arrayIndex) throws StatusException {
      final UaProperty _n = getArrayIndexNode();
      if(_n == null) {
        // A missing node throws here, unlike getArrayIndex, which returns null.
        throw new RuntimeException("Setting ArrayIndex failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(arrayIndex);
  }
}
