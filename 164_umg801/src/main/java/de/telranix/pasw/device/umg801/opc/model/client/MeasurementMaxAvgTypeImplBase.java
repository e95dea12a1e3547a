/*
 * Extends the generic measurement object with two float readings, Average and Maximum, each held
 * in a child variable found by browse name in the device namespace. Every getter resolves the
 * child anew, unwraps its current value and casts it to Float. Every setter resolves the child and
 * writes through it. When a child is missing, its value getter returns null and its setter throws
 * a RuntimeException.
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
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.MeasurementMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=231")
public abstract class MeasurementMaxAvgTypeImplBase extends MeasurementTypeImpl implements MeasurementMaxAvgType {
  protected MeasurementMaxAvgTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public DataItemType getAverageNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Average");
    // Average is a plain DataItemType, whereas Maximum below uses the device's
    // TimestampedDataItemType. The cast fails if the child has another type.
    return (DataItemType) getComponent(browseName);
  }

  @Mandatory
  @Override
  public Float getAverage() {
    DataItemType node = getAverageNode();
    if (node == null) {
      return null;
    }
    // A missing child already returned null above; here a value that is not a Float raises
    // ClassCastException.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Mandatory
  @Override
  public void setAverage(Float value) throws StatusException {
    DataItemType node = getAverageNode();
    if (node == null) {
      throw new RuntimeException("Setting Average failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Mandatory
  @Override
  public TimestampedDataItemType getMaximumNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
    // Resolved on every call with no caching, so a Maximum child added or removed on the server is
    // reflected at the next lookup.
    return (TimestampedDataItemType) getComponent(browseName);
  }

  @Mandatory
  @Override
  public Float getMaximum() {
    TimestampedDataItemType node = getMaximumNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Mandatory
  @Override
  public void setMaximum(Float value) throws StatusException {
    TimestampedDataItemType node = getMaximumNode();
    if (node == null) {
      // Thrown unchecked even though the method declares StatusException.
      throw new RuntimeException("Setting Maximum failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
