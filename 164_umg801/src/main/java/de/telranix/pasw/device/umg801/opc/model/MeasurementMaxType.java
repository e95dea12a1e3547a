package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Measurement value with maximum and time instance of occurrence
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=230")
public interface MeasurementMaxType extends MeasurementType {
  /**
   * This is the browse name of the child item. Its node type also carries the time instance of the
   * maximum alongside the Float value.
   */
  String MAXIMUM = "Maximum";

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
