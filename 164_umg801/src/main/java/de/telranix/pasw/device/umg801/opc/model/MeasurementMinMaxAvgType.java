package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Type definition for MeasurementMinMaxAvgType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=232")
public interface MeasurementMinMaxAvgType extends MeasurementType {
  /**
   * Description: Average of the measured value
   * <p>
   * Mandatory: VariableType
   * </p>
   */
  public static final String AVERAGE = "Average";

  /**
   * Description: Maximum of the measured value
   * <p>
   * Mandatory: VariableType
   * </p>
   */
  public static final String MAXIMUM = "Maximum";

  /**
   * Description: Minimum of the measured value
   * <p>
   * Mandatory: VariableType
   * </p>
   */
  public static final String MINIMUM = "Minimum";

  /**
   * These overrides turn Average, Maximum and Minimum from optional in MeasurementType into
   * mandatory members, so every instance of this type must carry all three nodes.
   */
  @Override
  @Mandatory
  DataItemType getAverageNode();

  @Override
  @Mandatory
  Float getAverage();

  @Override
  @Mandatory
  void setAverage(Float value) throws StatusException;

  /**
   * Maximum and Minimum are timestamped data items, while Average above stays a plain
   * DataItemType.
   */
  @Override
  @Mandatory
  TimestampedDataItemType getMaximumNode();

  @Override
  @Mandatory
  Float getMaximum();

  @Override
  @Mandatory
  void setMaximum(Float value) throws StatusException;

  @Override
  @Mandatory
  TimestampedDataItemType getMinimumNode();

  @Override
  @Mandatory
  Float getMinimum();

  @Override
  @Mandatory
  void setMinimum(Float value) throws StatusException;
}
