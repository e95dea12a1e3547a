/*
 * Gives typed client-side access to five properties of an HMI object node: Brightness, Pin,
 * StandbyBrightness, StandbyMode and StandbyTime. Every property uses the same three steps. A
 * get...Node method builds the browse name in a fixed namespace and looks the property up on this
 * node. The getter reads that node's current value and converts it to the property's type, and the
 * setter hands a new value to the node. When the lookup finds nothing, getters return null but
 * setters throw a RuntimeException, so a missing property only fails on write.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.HmiStandbyMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.HmiType;

/**
 * Abstract base class for HmiType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=674")
public abstract class HmiTypeImplBase extends BaseObjectTypeImpl implements HmiType {
  /**
   * Protected, so only subclasses and classes in this package can construct it; the node
   * parameters pass unchanged to BaseObjectTypeImpl.
   */
  protected HmiTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * See HmiType.getBrightness() for more information
   */
  @Override
  @Mandatory
  public UaProperty getBrightnessNode() {
    // getQualifiedName turns the namespace URI into the session's namespace index, so the lookup
    // does not depend on how the server numbers its namespaces.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Brightness");
    // getProperty searches this node's properties by that browse name; a null result means no such
    // property, and both the getter and the setter below check for it.
    return getProperty(browseName);
  }

  /**
   * See HmiType.getBrightness() for more information
   */
  @Override
  @Mandatory
  public UnsignedByte getBrightness() {
    UaProperty node = getBrightnessNode();
    // A missing property yields null instead of an exception, so callers must check the result
    // before unboxing or comparing it.
    if (node == null) {
      return null;
    }
    // The chain unwraps the node's DataValue to its Variant and then to the raw Java object; the
    // cast below throws ClassCastException if the stored value has another type, for example an
    // UnsignedInteger where an UnsignedByte is expected.
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedByte)value;
  }

  /**
   * See HmiType.getBrightness() for more information
   */
  @Override
  @Mandatory
  public void setBrightness(UnsignedByte value) throws StatusException {
    UaProperty node = getBrightnessNode();
    if (node == null) {
      // The write fails with an unchecked exception, not a StatusException, so it escapes callers
      // that catch only StatusException.
      throw new RuntimeException("Setting Brightness failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See HmiType.getPin() for more information
   */
  @Override
  @Mandatory
  public UaProperty getPinNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Pin");
    return getProperty(browseName);
  }

  /**
   * See HmiType.getPin() for more information
   */
  @Override
  @Mandatory
  public UnsignedInteger getPin() {
    UaProperty node = getPinNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedInteger)value;
  }

  /**
   * See HmiType.getPin() for more information
   */
  @Override
  @Mandatory
  public void setPin(UnsignedInteger value) throws StatusException {
    UaProperty node = getPinNode();
    if (node == null) {
      throw new RuntimeException("Setting Pin failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See HmiType.getStandbyBrightness() for more information
   */
  @Override
  @Mandatory
  public UaProperty getStandbyBrightnessNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StandbyBrightness");
    return getProperty(browseName);
  }

  /**
   * See HmiType.getStandbyBrightness() for more information
   */
  @Override
  @Mandatory
  public UnsignedByte getStandbyBrightness() {
    UaProperty node = getStandbyBrightnessNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedByte)value;
  }

  /**
   * See HmiType.getStandbyBrightness() for more information
   */
  @Override
  @Mandatory
  public void setStandbyBrightness(UnsignedByte value) throws StatusException {
    UaProperty node = getStandbyBrightnessNode();
    if (node == null) {
      throw new RuntimeException("Setting StandbyBrightness failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See HmiType.getStandbyMode() for more information
   */
  @Override
  @Mandatory
  public UaProperty getStandbyModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StandbyMode");
    return getProperty(browseName);
  }

  /**
   * See HmiType.getStandbyMode() for more information
   */
  @Override
  @Mandatory
  public HmiStandbyMode getStandbyMode() {
    UaProperty node = getStandbyModeNode();
    if (node == null) {
      return null;
    }
    // OPC UA carries enumeration values as integers, so the Variant is converted with asEnum to
    // the matching HmiStandbyMode constant instead of being cast like the other values.
    Variant v = ((UaVariable)node).getValue().getValue();
    return v.asEnum(HmiStandbyMode.class);
  }

  /**
   * See HmiType.getStandbyMode() for more information
   */
  @Override
  @Mandatory
  public void setStandbyMode(HmiStandbyMode value) throws StatusException {
    UaProperty node = getStandbyModeNode();
    if (node == null) {
      throw new RuntimeException("Setting StandbyMode failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See HmiType.getStandbyTime() for more information
   */
  @Override
  @Mandatory
  public UaProperty getStandbyTimeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "StandbyTime");
    return getProperty(browseName);
  }

  /**
   * See HmiType.getStandbyTime() for more information
   */
  @Override
  @Mandatory
  public UnsignedShort getStandbyTime() {
    UaProperty node = getStandbyTimeNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // UnsignedShort limits the value to 0 through 65535; the unit is not fixed by this code.
    return (UnsignedShort)value;
  }

  /**
   * See HmiType.getStandbyTime() for more information
   */
  @Override
  @Mandatory
  public void setStandbyTime(UnsignedShort value) throws StatusException {
    UaProperty node = getStandbyTimeNode();
    if (node == null) {
      throw new RuntimeException("Setting StandbyTime failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }
}
