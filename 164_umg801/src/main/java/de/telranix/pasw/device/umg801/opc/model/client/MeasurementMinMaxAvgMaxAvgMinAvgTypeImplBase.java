/*
 * Adds one optional float reading, MinAverage, on top of everything inherited from the MaxAverage
 * measurement level. Because the child is marked optional, callers should expect getMinAverage to
 * return null when the server instance lacks it. In that case setMinAverage throws a
 * RuntimeException. Both resolve the child by browse name on every call.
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

import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2009")
public abstract class MeasurementMinMaxAvgMaxAvgMinAvgTypeImplBase extends MeasurementMinMaxAvgMaxAvgTypeImpl implements MeasurementMinMaxAvgMaxAvgMinAvgType {
  protected MeasurementMinMaxAvgMaxAvgMinAvgTypeImplBase(AddressSpace addressSpace, NodeId nodeId,
      QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Optional
  @Override
  public TimestampedDataItemType getMinAverageNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinAverage");
    // The cast fails with ClassCastException if the MinAverage child is not a
    // TimestampedDataItemType.
    return (TimestampedDataItemType) getComponent(browseName);
  }

  @Optional
  @Override
  public Float getMinAverage() {
    TimestampedDataItemType node = getMinAverageNode();
    if (node == null) {
      return null;
    }
    // Unwraps DataValue and then Variant; a value that is not a Float raises ClassCastException.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Float) value;
  }

  @Optional
  @Override
  public void setMinAverage(Float value) throws StatusException {
    TimestampedDataItemType node = getMinAverageNode();
    if (node == null) {
      // Unchecked, unlike the declared StatusException, so callers must guard optional writes
      // separately.
      throw new RuntimeException("Setting MinAverage failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
