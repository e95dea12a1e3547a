/*
 * Adds a Status property, read as a ReferenceStatus enum, to the standard data item; the object
 * and value reference types inherit it. Status is resolved by browse name in the device namespace
 * on every call, and the getter returns null if it cannot be found.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceStatus;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ReferenceType;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=2002"
)
public abstract class ReferenceTypeImplBase extends DataItemTypeImpl implements ReferenceType {
  protected ReferenceTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Mandatory
  public UaProperty getStatusNode() {
    final QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Status");
    return getProperty(_qn);
  }

  @Override
  @Mandatory
  public Object getStatus() {
    final UaProperty _n = getStatusNode();
    if(_n == null) {
      return null;
    }
    // Stops at the Variant instead of the raw object so that asEnum can map the stored value to a
    // ReferenceStatus constant.
    final Variant _v = ((UaVariable)_n).getValue().getValue();
    return _v.asEnum(ReferenceStatus.class);
  }

  /**
   * Accepts any Object and writes it as given; unlike the getter, no conversion to or from
   * ReferenceStatus happens here.
   */
  @Override
  @Mandatory
  public void setStatus(final Object status) throws StatusException {
      final UaProperty _n = getStatusNode();
      if(_n == null) {
        throw new RuntimeException("Setting Status failed, the Optional node does not exist)");
      }
      ((UaVariable)_n).setValue(status);
  }
}
