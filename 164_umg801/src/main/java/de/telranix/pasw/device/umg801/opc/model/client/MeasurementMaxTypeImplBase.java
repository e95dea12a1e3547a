/*
 * Adds a single float Maximum reading to the generic measurement object. The node getter finds the
 * child by browse name. The value getter returns null if the child is absent and otherwise casts
 * its value to Float. The setter throws a RuntimeException when the child is absent.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=230")
public abstract class MeasurementMaxTypeImplBase extends MeasurementTypeImpl implements MeasurementMaxType {
  protected MeasurementMaxTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public TimestampedDataItemType getMaximumNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
    // Looked up anew on each call; a child whose type is not TimestampedDataItemType causes
    // ClassCastException.
    return (TimestampedDataItemType) getComponent(browseName);
  }

  @Mandatory
  @Override
  public Float getMaximum() {
    TimestampedDataItemType node = getMaximumNode();
    if (node == null) {
      return null;
    }
    // Unwraps DataValue and Variant; a null value stays null, and any non-Float value fails the
    // cast.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Mandatory
  @Override
  public void setMaximum(Float value) throws StatusException {
    TimestampedDataItemType node = getMaximumNode();
    if (node == null) {
      // Unchecked, so it escapes callers that only handle the declared StatusException.
      throw new RuntimeException("Setting Maximum failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
