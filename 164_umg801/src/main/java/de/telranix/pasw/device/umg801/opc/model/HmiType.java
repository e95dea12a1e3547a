package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
* Local display settings
*/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=674")
public interface HmiType extends BaseObjectType {
  /**
   * Each name constant matches one property below, which has a Node getter, a value getter and a
   * setter.
   */
  public static final String BRIGHTNESS = "Brightness";

  /**
   * The pin is held as UnsignedInteger, so it is compared as a number. Leading zeros typed by a
   * user are not kept.
   */
  public static final String PIN = "Pin";

  /**
   * Standby brightness is an UnsignedByte like Brightness. The type allows up to 255, although the
   * value is documented as a percentage.
   */
  public static final String STANDBY_BRIGHTNESS = "StandbyBrightness";

  /**
   * Values come from HmiStandbyMode, so only the numbers 0 to 3 have a constant.
   */
  public static final String STANDBY_MODE = "StandbyMode";

  /**
   * Held as UnsignedShort, so the largest standby time is 65535.
   */
  public static final String STANDBY_TIME = "StandbyTime";

  /**
  * Display brightness in percent
  */
  @Mandatory
  UaProperty getBrightnessNode();

  /**
  * Display brightness in percent
  */
  @Mandatory
  UnsignedByte getBrightness();

  /**
  * Display brightness in percent
  */
  @Mandatory
  void setBrightness(UnsignedByte value) throws StatusException;

  /**
  * Pin for the locking of the menu navigation
  * 
  * Pin with 0: menu navigation disabled
  */
  @Mandatory
  UaProperty getPinNode();

  /**
  * Pin for the locking of the menu navigation
  * 
  * Pin with 0: menu navigation disabled
  */
  @Mandatory
  UnsignedInteger getPin();

  /**
  * Pin for the locking of the menu navigation
  * 
  * Pin with 0: menu navigation disabled
  */
  @Mandatory
  void setPin(UnsignedInteger value) throws StatusException;

  /**
  * Display brightness in standby mode
  */
  @Mandatory
  UaProperty getStandbyBrightnessNode();

  /**
  * Display brightness in standby mode
  */
  @Mandatory
  UnsignedByte getStandbyBrightness();

  /**
  * Display brightness in standby mode
  */
  @Mandatory
  void setStandbyBrightness(UnsignedByte value) throws StatusException;

  /**
  * Display standby mode
  */
  @Mandatory
  UaProperty getStandbyModeNode();

  /**
  * Display standby mode
  */
  @Mandatory
  HmiStandbyMode getStandbyMode();

  /**
  * Display standby mode
  */
  @Mandatory
  void setStandbyMode(HmiStandbyMode value) throws StatusException;

  /**
  * Display standby time
  * 
  * 0: never
  */
  @Mandatory
  UaProperty getStandbyTimeNode();

  /**
  * Display standby time
  * 
  * 0: never
  */
  @Mandatory
  UnsignedShort getStandbyTime();

  /**
  * Display standby time
  * 
  * 0: never
  */
  @Mandatory
  void setStandbyTime(UnsignedShort value) throws StatusException;

}
