package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.EventConfig;

/**
 * Type node 580. Every child here is Mandatory, so each instance carries all thirteen.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=580")
public abstract interface LimitEventsType extends BaseObjectType
{
  /**
   * ActiveEventFlags and Counter are DataItemType nodes. All other children here are
   * BaseDataVariableType.
   */
  public static final String ACTIVE_EVENT_FLAGS = "ActiveEventFlags";
  /**
   * Counter holds an UnsignedInteger, which ranges from 0 to 4294967295.
   */
  public static final String COUNTER = "Counter";
  /**
   * These event children all carry an EventConfig value: CurrentSwell, FrequencyDip,
   * FrequencySwell, RapidFrequencyChange, RapidVoltageChange, SupplyVoltageDip, SupplyVoltageSwell
   * and VoltageInterruption.
   */
  public static final String CURRENT_SWELL = "CurrentSwell";
  /**
   * DetectionFrequencyLimit, FrequencyAveragingTime and FrequencyDeltaT are UnsignedShort values.
   * Each ranges from 0 to 65535.
   */
  public static final String DETECTION_FREQUENCY_LIMIT = "DetectionFrequencyLimit";
  public static final String FREQUENCY_AVERAGING_TIME = "FrequencyAveragingTime";
  public static final String FREQUENCY_DELTA_T = "FrequencyDeltaT";
  public static final String FREQUENCY_DIP = "FrequencyDip";
  public static final String FREQUENCY_SWELL = "FrequencySwell";
  public static final String RAPID_FREQUENCY_CHANGE = "RapidFrequencyChange";
  public static final String RAPID_VOLTAGE_CHANGE = "RapidVoltageChange";
  public static final String SUPPLY_VOLTAGE_DIP = "SupplyVoltageDip";
  public static final String SUPPLY_VOLTAGE_SWELL = "SupplyVoltageSwell";
  /**
   * The constants stay in alphabetical order. Each must still match its browse name exactly, since
   * a spelling slip only shows up at lookup.
   */
  public static final String VOLTAGE_INTERRUPTION = "VoltageInterruption";
  
  /**
   * Gets the ActiveEventFlagsNode DataVariable node.
   */
  @Mandatory
  DataItemType getActiveEventFlagsNode();

  /**
   * Gets the value of the ActiveEventFlags child Value node.
   */
  @Mandatory
  UnsignedLong getActiveEventFlags() ;

   /**
   * Sets the value of the ActiveEventFlags child Value node.
   */  
  @Mandatory
  void setActiveEventFlags(UnsignedLong value) throws StatusException;
  /**
   * Gets the CounterNode DataVariable node.
   */
  
  @Mandatory
  DataItemType getCounterNode();
  
  /**
   * Gets the value of the Counter child Value node.
   */
  @Mandatory
  UnsignedInteger getCounter() ;

   /**
   * Sets the value of the Counter child Value node.
   */  
  @Mandatory
  void setCounter(UnsignedInteger value) throws StatusException;
  /**
   * Gets the CurrentSwellNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getCurrentSwellNode();
  
  /**
   * Gets the value of the CurrentSwell child Value node.
   */
  @Mandatory
  EventConfig getCurrentSwell() ;

   /**
   * Sets the value of the CurrentSwell child Value node.
   */  
  @Mandatory
  void setCurrentSwell(EventConfig value) throws StatusException;
  /**
   * Gets the DetectionFrequencyLimitNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getDetectionFrequencyLimitNode();
  
  /**
   * Gets the value of the DetectionFrequencyLimit child Value node.
   */
  @Mandatory
  UnsignedShort getDetectionFrequencyLimit() ;

   /**
   * Sets the value of the DetectionFrequencyLimit child Value node.
   */  
  @Mandatory
  void setDetectionFrequencyLimit(UnsignedShort value) throws StatusException;
  /**
   * Gets the FrequencyAveragingTimeNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getFrequencyAveragingTimeNode();
  
  /**
   * Gets the value of the FrequencyAveragingTime child Value node.
   */
  @Mandatory
  UnsignedShort getFrequencyAveragingTime() ;

   /**
   * Sets the value of the FrequencyAveragingTime child Value node.
   */  
  @Mandatory
  void setFrequencyAveragingTime(UnsignedShort value) throws StatusException;
  /**
   * Gets the FrequencyDeltaTNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getFrequencyDeltaTNode();
  
  /**
   * Gets the value of the FrequencyDeltaT child Value node.
   */
  @Mandatory
  UnsignedShort getFrequencyDeltaT() ;

   /**
   * Sets the value of the FrequencyDeltaT child Value node.
   */  
  @Mandatory
  void setFrequencyDeltaT(UnsignedShort value) throws StatusException;
  /**
   * Gets the FrequencyDipNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getFrequencyDipNode();
  
  /**
   * Gets the value of the FrequencyDip child Value node.
   */
  @Mandatory
  EventConfig getFrequencyDip() ;

   /**
   * Sets the value of the FrequencyDip child Value node.
   */  
  @Mandatory
  void setFrequencyDip(EventConfig value) throws StatusException;
  /**
   * Gets the FrequencySwellNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getFrequencySwellNode();
  
  /**
   * Gets the value of the FrequencySwell child Value node.
   */
  @Mandatory
  EventConfig getFrequencySwell() ;

   /**
   * Sets the value of the FrequencySwell child Value node.
   */  
  @Mandatory
  void setFrequencySwell(EventConfig value) throws StatusException;
  /**
   * Gets the RapidFrequencyChangeNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getRapidFrequencyChangeNode();
  
  /**
   * Gets the value of the RapidFrequencyChange child Value node.
   */
  @Mandatory
  EventConfig getRapidFrequencyChange() ;

   /**
   * Sets the value of the RapidFrequencyChange child Value node.
   */  
  @Mandatory
  void setRapidFrequencyChange(EventConfig value) throws StatusException;
  /**
   * Gets the RapidVoltageChangeNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getRapidVoltageChangeNode();
  
  /**
   * Gets the value of the RapidVoltageChange child Value node.
   */
  @Mandatory
  EventConfig getRapidVoltageChange() ;

   /**
   * Sets the value of the RapidVoltageChange child Value node.
   */  
  @Mandatory
  void setRapidVoltageChange(EventConfig value) throws StatusException;
  /**
   * Gets the SupplyVoltageDipNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getSupplyVoltageDipNode();
  
  /**
   * Gets the value of the SupplyVoltageDip child Value node.
   */
  @Mandatory
  EventConfig getSupplyVoltageDip() ;

   /**
   * Sets the value of the SupplyVoltageDip child Value node.
   */  
  @Mandatory
  void setSupplyVoltageDip(EventConfig value) throws StatusException;
  /**
   * Gets the SupplyVoltageSwellNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getSupplyVoltageSwellNode();
  
  /**
   * Gets the value of the SupplyVoltageSwell child Value node.
   */
  @Mandatory
  EventConfig getSupplyVoltageSwell() ;

   /**
   * Sets the value of the SupplyVoltageSwell child Value node.
   */  
  @Mandatory
  void setSupplyVoltageSwell(EventConfig value) throws StatusException;
  /**
   * Gets the VoltageInterruptionNode DataVariable node.
   */
  
  @Mandatory
  BaseDataVariableType getVoltageInterruptionNode();
  
  /**
   * Gets the value of the VoltageInterruption child Value node.
   */
  @Mandatory
  EventConfig getVoltageInterruption() ;

   /**
   * Sets the value of the VoltageInterruption child Value node.
   */  
  @Mandatory
  void setVoltageInterruption(EventConfig value) throws StatusException;
}
