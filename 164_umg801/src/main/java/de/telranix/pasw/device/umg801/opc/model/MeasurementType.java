package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.AnalogItemType;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Type definition for MeasurementType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=15")
public interface MeasurementType extends AnalogItemType {
  /**
   * Mandatory: VariableType
   */
  public static final String E_U_RANGE = "EURange";

  /**
   * Description: Average of the measured value
   * <p>
   * Optional: VariableType
   * </p>
   */
  public static final String AVERAGE = "Average";

  /**
   * Description: Average of the maximum value
   * <p>
   * Optional: VariableType
   * </p>
   */
  public static final String MAX_AVERAGE = "MaxAverage";

  /**
   * Description: Maximum of the measured value
   * <p>
   * Optional: VariableType
   * </p>
   */
  public static final String MAXIMUM = "Maximum";

  /**
   * Description: Average of the minimum value
   * <p>
   * Optional: VariableType
   * </p>
   */
  public static final String MIN_AVERAGE = "MinAverage";

  /**
   * Description: Minimum of the measured value
   * <p>
   * Optional: VariableType
   * </p>
   */
  public static final String MINIMUM = "Minimum";

  /**
   * EURange is the only mandatory member of this type. Every value node below is optional and may
   * be absent on a given instance, so callers should not assume its node exists.
   */
  @Mandatory
  UaProperty getEURangeNode();

  /**
   * Get the value of EURange, by reading it from the data source.
   * <p>
   * Mandatory: VariableType
   * </p>
   */
  @Mandatory
  Range getEURange();

  /**
   * Set the value of EURange, by writing it to the data source.
   * <p>
   * Mandatory: VariableType
   * </p>
   */
  @Mandatory
  void setEURange(Range value) throws StatusException;

  /**
   * Average is a plain DataItemType, while MaxAverage, Maximum, MinAverage and Minimum are
   * TimestampedDataItemType nodes. Subtypes such as MeasurementMinMaxAvgType make some of these
   * mandatory without changing their node types.
   */
  @Optional
  DataItemType getAverageNode();

  /**
   * Get the value of Average, by reading it from the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  Float getAverage();

  /**
   * Set the value of Average, by writing it to the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  void setAverage(Float value) throws StatusException;

  /**
   * MaxAverage and MinAverage hold averages of the maximum and minimum values, not the extremes
   * themselves. Their setters write to the data source and can fail with StatusException.
   */
  @Optional
  TimestampedDataItemType getMaxAverageNode();

  /**
   * Get the value of MaxAverage, by reading it from the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  Float getMaxAverage();

  /**
   * Set the value of MaxAverage, by writing it to the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  void setMaxAverage(Float value) throws StatusException;

  @Optional
  TimestampedDataItemType getMaximumNode();

  /**
   * Get the value of Maximum, by reading it from the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  Float getMaximum();

  /**
   * Set the value of Maximum, by writing it to the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  void setMaximum(Float value) throws StatusException;

  @Optional
  TimestampedDataItemType getMinAverageNode();

  /**
   * Get the value of MinAverage, by reading it from the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  Float getMinAverage();

  /**
   * Set the value of MinAverage, by writing it to the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  void setMinAverage(Float value) throws StatusException;

  /**
   * Minimum and Maximum are the extremes of the measured value itself. MeasurementMinMaxAvgType
   * makes both mandatory.
   */
  @Optional
  TimestampedDataItemType getMinimumNode();

  /**
   * Get the value of Minimum, by reading it from the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  Float getMinimum();

  /**
   * Set the value of Minimum, by writing it to the data source.
   * <p>
   * Optional: VariableType
   * </p>
   */
  @Optional
  void setMinimum(Float value) throws StatusException;
}
