/*
 * Client-side proxy for an HMI settings object with five properties: Brightness, Pin,
 * StandbyBrightness, StandbyMode and StandbyTime. Each property has three methods: a Node method
 * that finds the property by browse name in the model's public namespace, a getter that returns
 * null if the property is missing, and a setter that throws a RuntimeException if it is missing.
 * The getters cast the raw value to the SDK's unsigned integer classes, except StandbyMode, which
 * is converted to the HmiStandbyMode enum. The class has no fields, so each call looks the
 * property up again.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.HmiStandbyMode;
import de.telranix.pasw.device.umg801.opc.model.HmiType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=674")
public abstract class HmiTypeImplBase extends BaseObjectTypeImpl implements HmiType {
  protected HmiTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  /**
   * Brightness
   * 
   */
  @Override
  @Mandatory
  public UaProperty getBrightnessNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Brightness");
    return getProperty(browseName);
  }

  /**
   * Brightness
   * 
   */
  @Override
  @Mandatory
  public UnsignedByte getBrightness() {
    UaProperty node = getBrightnessNode();
    if (node == null) {
      return null;
    }
    // UaVariable.getValue gives a DataValue, then a Variant, then the raw object.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // Brightness is held as an unsigned 8-bit UnsignedByte (0 to 255). A value of any other type
    // makes the cast throw ClassCastException.
    return (UnsignedByte) value;
  }

  /**
   * Brightness
   * 
   */
  @Override
  @Mandatory
  public void setBrightness(UnsignedByte value) throws StatusException {
    UaProperty node = getBrightnessNode();
    if (node == null) {
      // The setter throws before writing when the Brightness property cannot be found; the getter
      // returns null for the same case.
      throw new RuntimeException("Setting Brightness failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * Pin
   * 
   */
  @Override
  @Mandatory
  public UaProperty getPinNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Pin");
    return getProperty(browseName);
  }

  /**
   * Pin
   * 
   */
  @Override
  @Mandatory
  public UnsignedInteger getPin() {
    UaProperty node = getPinNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // Pin is read as an unsigned 32-bit UnsignedInteger.
    return (UnsignedInteger) value;
  }

  /**
   * Pin
   * 
   */
  @Override
  @Mandatory
  public void setPin(UnsignedInteger value) throws StatusException {
    UaProperty node = getPinNode();
    if (node == null) {
      throw new RuntimeException("Setting Pin failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getStandbyBrightnessNode() {
    // StandbyBrightness has the same UnsignedByte type as Brightness but is a separate property
    // with its own browse name.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StandbyBrightness");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedByte getStandbyBrightness() {
    UaProperty node = getStandbyBrightnessNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedByte) value;
  }

  @Override
  @Mandatory
  public void setStandbyBrightness(UnsignedByte value) throws StatusException {
    UaProperty node = getStandbyBrightnessNode();
    if (node == null) {
      throw new RuntimeException("Setting StandbyBrightness failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  /**
   * Standby Mode
   * 
   */
  @Override
  @Mandatory
  public UaProperty getStandbyModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StandbyMode");
    return getProperty(browseName);
  }

  /**
   * Standby Mode
   * 
   */
  @Override
  @Mandatory
  public HmiStandbyMode getStandbyMode() {
    UaProperty node = getStandbyModeNode();
    if (node == null) {
      return null;
    }
    // Stops at the Variant rather than taking the raw object, because an enumeration value is not
    // stored as a HmiStandbyMode instance.
    Variant value = ((UaVariable) node).getValue().getValue();
    // asEnum maps the Variant's value to the matching HmiStandbyMode constant, which a plain cast
    // could not do.
    return (HmiStandbyMode) value.asEnum(HmiStandbyMode.class);
  }

  /**
   * Standby Mode
   * 
   */
  @Override
  @Mandatory
  public void setStandbyMode(HmiStandbyMode value) throws StatusException {
    UaProperty node = getStandbyModeNode();
    if (node == null) {
      // The setter passes the enum constant to setValue unchanged; only the getter converts.
      throw new RuntimeException("Setting StandbyMode failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getStandbyTimeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StandbyTime");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getStandbyTime() {
    UaProperty node = getStandbyTimeNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // StandbyTime is read as an unsigned 16-bit UnsignedShort, so values from 0 to 65535 fit.
    return (UnsignedShort) value;
  }

  @Override
  @Mandatory
  public void setStandbyTime(UnsignedShort value) throws StatusException {
    UaProperty node = getStandbyTimeNode();
    if (node == null) {
      throw new RuntimeException("Setting StandbyTime failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
