package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Measurement value with maximum and average child objects
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=231")
public interface MeasurementMaxAvgType extends MeasurementType {
  /**
   * These are the browse names of the two child items. Maximum is a TimestampedDataItemType, so it
   * carries a time instance besides the Float read here.
   */
  String AVERAGE = "Average";
  String MAXIMUM = "Maximum";

  /**
   * Average value of value
  **/
  @Mandatory
  DataItemType getAverageNode();

  /**
   * Average value of value
  **/
  @Mandatory
  Float getAverage();

  /**
   * Average value of value
  **/
  @Mandatory
  void setAverage(Float value) throws StatusException;

  /**
   * Maximum value and time instance of value
  **/
  @Mandatory
  TimestampedDataItemType getMaximumNode();

  /**
   * Maximum value and time instance of value
  **/
  @Mandatory
  Float getMaximum();

  /**
   * Maximum value and time instance of value
  **/
  @Mandatory
  void setMaximum(Float value) throws StatusException;
}
