package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
* General device and firmware information
*/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=125")
public interface InfoType extends BaseObjectType {
  /**
   * Description is read as LocalizedText but written as a plain String, so reading and writing use
   * different types.
   */
  public static final String DESCRIPTION = "Description";

  /**
   * Hardware version, production number and serial number are UnsignedLong values, so each reads
   * as a 64-bit unsigned number.
   */
  public static final String HARDWARE_VERSION = "HardwareVersion";

  /**
   * Name is a plain String, unlike Description, so it carries no locale.
   */
  public static final String NAME = "Name";

  public static final String PRODUCTION_NUMBER = "ProductionNumber";

  public static final String SERIAL_NUMBER = "SerialNumber";

  /**
   * The firmware version is exposed twice: SoftwareVersion holds it as a SemanticVersion and
   * SoftwareVersionString holds it as text. Both share the same documentation. Nothing shown keeps
   * the two in step, so a writer that sets one should also set the other.
   */
  public static final String SOFTWARE_VERSION = "SoftwareVersion";

  /**
   * This holds the text form of the same firmware version as SoftwareVersion.
   */
  public static final String SOFTWARE_VERSION_STRING = "SoftwareVersionString";

  /**
  * Device or device configuration description
  */
  @Mandatory
  UaProperty getDescriptionNode();

  /**
  * Device or device configuration description
  */
  @Mandatory
  LocalizedText getDescription();

  /**
  * Device or device configuration description
  */
  @Mandatory
  void setDescription(String value) throws StatusException;

  /**
  * Information about the hardware version of the device
  * 
  * 0x03: hardware version
  * 
  * 0x0002: additional hardware variation
  * 
  * 0x02: change-level
  */
  @Mandatory
  UaProperty getHardwareVersionNode();

  /**
  * Information about the hardware version of the device
  * 
  * 0x03: hardware version
  * 
  * 0x0002: additional hardware variation
  * 
  * 0x02: change-level
  */
  @Mandatory
  UnsignedLong getHardwareVersion();

  /**
  * Information about the hardware version of the device
  * 
  * 0x03: hardware version
  * 
  * 0x0002: additional hardware variation
  * 
  * 0x02: change-level
  */
  @Mandatory
  void setHardwareVersion(UnsignedLong value) throws StatusException;

  /**
  * Product name
  */
  @Mandatory
  UaProperty getNameNode();

  /**
  * Product name
  */
  @Mandatory
  String getName();

  /**
  * Product name
  */
  @Mandatory
  void setName(String value) throws StatusException;

  /**
  * Production number
  */
  @Mandatory
  UaProperty getProductionNumberNode();

  /**
  * Production number
  */
  @Mandatory
  UnsignedLong getProductionNumber();

  /**
  * Production number
  */
  @Mandatory
  void setProductionNumber(UnsignedLong value) throws StatusException;

  /**
  * Serial number
  */
  @Mandatory
  UaProperty getSerialNumberNode();

  /**
  * Serial number
  */
  @Mandatory
  UnsignedLong getSerialNumber();

  /**
  * Serial number
  */
  @Mandatory
  void setSerialNumber(UnsignedLong value) throws StatusException;

  /**
  * Information about the firmware version of the device
  * 
  * 0x04: major firmware version
  * 
  * 0x00: development phase version (0: release)
  * 
  * 0x01: patch level
  * 
  * 0x02: release candidate, beta
  */
  @Mandatory
  UaProperty getSoftwareVersionNode();

  /**
  * Information about the firmware version of the device
  * 
  * 0x04: major firmware version
  * 
  * 0x00: development phase version (0: release)
  * 
  * 0x01: patch level
  * 
  * 0x02: release candidate, beta
  */
  @Mandatory
  SemanticVersion getSoftwareVersion();

  /**
  * Information about the firmware version of the device
  * 
  * 0x04: major firmware version
  * 
  * 0x00: development phase version (0: release)
  * 
  * 0x01: patch level
  * 
  * 0x02: release candidate, beta
  */
  @Mandatory
  void setSoftwareVersion(SemanticVersion value) throws StatusException;

  /**
  * Information about the firmware version of the device
  * 
  * 0x04: major firmware version
  * 
  * 0x00: development phase version (0: release)
  * 
  * 0x01: patch level
  * 
  * 0x02: release candidate, beta
  */
  @Mandatory
  UaProperty getSoftwareVersionStringNode();

  /**
  * Information about the firmware version of the device
  * 
  * 0x04: major firmware version
  * 
  * 0x00: development phase version (0: release)
  * 
  * 0x01: patch level
  * 
  * 0x02: release candidate, beta
  */
  @Mandatory
  String getSoftwareVersionString();

  /**
  * Information about the firmware version of the device
  * 
  * 0x04: major firmware version
  * 
  * 0x00: development phase version (0: release)
  * 
  * 0x01: patch level
  * 
  * 0x02: release candidate, beta
  */
  @Mandatory
  void setSoftwareVersionString(String value) throws StatusException;

}
