package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2009")
public interface MeasurementMinMaxAvgMaxAvgMinAvgType extends MeasurementMinMaxAvgMaxAvgType {
  /**
   * This is the browse name of the optional child. Its node is a TimestampedDataItemType, so it
   * also records when the minimum occurred.
   */
  String MIN_AVERAGE = "MinAverage";
  /**
   * Minimum average value of value
  **/
  @Optional
  TimestampedDataItemType getMinAverageNode();

  /**
   * Minimum average value of value
  **/
  @Optional
  Float getMinAverage();

  /**
   * Minimum average value of value
  **/
  @Optional
  void setMinAverage(Float value) throws StatusException;
}
