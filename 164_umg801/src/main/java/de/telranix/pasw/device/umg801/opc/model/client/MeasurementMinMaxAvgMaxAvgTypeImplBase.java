/*
 * Adds one optional float reading, MaxAverage, to the min/max/average measurement it extends. The
 * node getter resolves the child by browse name each time. The value getter returns null when that
 * child is missing and otherwise casts its value to Float. The setter throws a RuntimeException
 * instead of writing when the child is missing, so callers should check for the node before
 * setting.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2006")
public abstract class MeasurementMinMaxAvgMaxAvgTypeImplBase extends MeasurementMinMaxAvgTypeImpl implements MeasurementMinMaxAvgMaxAvgType {
  protected MeasurementMinMaxAvgMaxAvgTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Optional
  @Override
  public TimestampedDataItemType getMaxAverageNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAverage");
    // A child of another type than TimestampedDataItemType causes ClassCastException here.
    return (TimestampedDataItemType) getComponent(browseName);
  }

  @Optional
  @Override
  public Float getMaxAverage() {
    TimestampedDataItemType node = getMaxAverageNode();
    if (node == null) {
      return null;
    }
    // The triple getValue goes from DataValue to Variant to the raw object; a non-Float value
    // fails the cast below.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Optional
  @Override
  public void setMaxAverage(Float value) throws StatusException {
    TimestampedDataItemType node = getMaxAverageNode();
    if (node == null) {
      // Unchecked, so it is not covered by the declared StatusException.
      throw new RuntimeException("Setting MaxAverage failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
