/*
 * Declares the OPC UA object type for limit events, a BaseObjectType subtype tied by
 * @TypeDefinitionId to its type node. Each of its thirteen children follows one pattern: a String
 * constant with the child's browse name, a getter returning the child node, and a value getter and
 * setter, the setter declared to throw StatusException. ActiveEventFlags and Counter sit on
 * DataItemType nodes with unsigned 64- and 32-bit values. Of the rest, which sit on
 * BaseDataVariableType nodes, three hold UnsignedShort settings and eight hold EventConfig values.
 * Every accessor carries @Mandatory, marking all these children as required on each instance.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Grenzwert Events
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=580")
public interface LimitEventsType extends com.prosysopc.ua.types.opcua.BaseObjectType {
  /**
   * Browse names of the type's children, one constant per child; each must match the child's name
   * in the type's node definition.
   */
  static final String ACTIVE_EVENT_FLAGS = "ActiveEventFlags";

  static final String COUNTER = "Counter";

  static final String CURRENT_SWELL = "CurrentSwell";

  static final String DETECTION_FREQUENCY_LIMIT = "DetectionFrequencyLimit";

  static final String FREQUENCY_AVERAGING_TIME = "FrequencyAveragingTime";

  static final String FREQUENCY_DELTA_T = "FrequencyDeltaT";

  static final String FREQUENCY_DIP = "FrequencyDip";

  static final String FREQUENCY_SWELL = "FrequencySwell";

  static final String RAPID_FREQUENCY_CHANGE = "RapidFrequencyChange";

  static final String RAPID_VOLTAGE_CHANGE = "RapidVoltageChange";

  static final String SUPPLY_VOLTAGE_DIP = "SupplyVoltageDip";

  static final String SUPPLY_VOLTAGE_SWELL = "SupplyVoltageSwell";

  static final String VOLTAGE_INTERRUPTION = "VoltageInterruption";

  /**
   * The flags child is a DataItemType rather than a plain variable, and its value is an
   * UnsignedLong, so all 64 bits are available.
   */
  @Mandatory
  com.prosysopc.ua.types.opcua.DataItemType getActiveEventFlagsNode();

  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedLong getActiveEventFlags();

  /**
   * StatusException is checked, so every caller of this setter and the ones below must catch it or
   * declare it.
   */
  @Mandatory
  public void setActiveEventFlags(com.prosysopc.ua.stack.builtintypes.UnsignedLong value)
      throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.DataItemType getCounterNode();

  /**
   * Counter is read as a 32-bit UnsignedInteger, covering 0 to 4294967295.
   */
  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedInteger getCounter();

  @Mandatory
  public void setCounter(com.prosysopc.ua.stack.builtintypes.UnsignedInteger value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getCurrentSwellNode();

  /**
   * Returns the structured EventConfig value of the CurrentSwell variable; the seven other
   * EventConfig children below use the same getter and setter shape.
   */
  @Mandatory
  EventConfig getCurrentSwell();

  @Mandatory
  public void setCurrentSwell(EventConfig value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getDetectionFrequencyLimitNode();

  /**
   * One of three UnsignedShort settings, each ranging from 0 to 65535; FrequencyAveragingTime and
   * FrequencyDeltaT use the same type.
   */
  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedShort getDetectionFrequencyLimit();

  @Mandatory
  public void setDetectionFrequencyLimit(com.prosysopc.ua.stack.builtintypes.UnsignedShort value)
      throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getFrequencyAveragingTimeNode();

  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedShort getFrequencyAveragingTime();

  @Mandatory
  public void setFrequencyAveragingTime(com.prosysopc.ua.stack.builtintypes.UnsignedShort value)
      throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getFrequencyDeltaTNode();

  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedShort getFrequencyDeltaT();

  @Mandatory
  public void setFrequencyDeltaT(com.prosysopc.ua.stack.builtintypes.UnsignedShort value)
      throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getFrequencyDipNode();

  @Mandatory
  EventConfig getFrequencyDip();

  @Mandatory
  public void setFrequencyDip(EventConfig value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getFrequencySwellNode();

  @Mandatory
  EventConfig getFrequencySwell();

  @Mandatory
  public void setFrequencySwell(EventConfig value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getRapidFrequencyChangeNode();

  @Mandatory
  EventConfig getRapidFrequencyChange();

  @Mandatory
  public void setRapidFrequencyChange(EventConfig value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getRapidVoltageChangeNode();

  @Mandatory
  EventConfig getRapidVoltageChange();

  @Mandatory
  public void setRapidVoltageChange(EventConfig value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getSupplyVoltageDipNode();

  @Mandatory
  EventConfig getSupplyVoltageDip();

  @Mandatory
  public void setSupplyVoltageDip(EventConfig value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getSupplyVoltageSwellNode();

  @Mandatory
  EventConfig getSupplyVoltageSwell();

  @Mandatory
  public void setSupplyVoltageSwell(EventConfig value) throws com.prosysopc.ua.StatusException;

  /**
   * Last EventConfig child. A new child needs a name constant plus node getter, value getter and
   * setter in this same pattern.
   */
  @Mandatory
  com.prosysopc.ua.types.opcua.BaseDataVariableType getVoltageInterruptionNode();

  @Mandatory
  EventConfig getVoltageInterruption();

  @Mandatory
  public void setVoltageInterruption(EventConfig value) throws com.prosysopc.ua.StatusException;
}
