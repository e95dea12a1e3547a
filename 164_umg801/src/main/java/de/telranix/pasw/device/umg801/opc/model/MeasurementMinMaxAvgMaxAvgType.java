package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;

/**
 * Type definition for MeasurementMinMaxAvgMaxAvgType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2006")
public interface MeasurementMinMaxAvgMaxAvgType extends MeasurementMinMaxAvgType {
  /**
   * Description: Average of the maximum value
   * <p>
   * Optional: VariableType
   * </p>
   */
  public static final String MAX_AVERAGE = "MaxAverage";

  /**
   * MaxAverage stays optional here. The override only redeclares it, so this type offers it next
   * to the Average, Maximum and Minimum that its parent makes mandatory.
   */
  @Override
  @Optional
  TimestampedDataItemType getMaxAverageNode();

  @Override
  @Optional
  Float getMaxAverage();

  @Override
  @Optional
  void setMaxAverage(Float value) throws StatusException;
}
