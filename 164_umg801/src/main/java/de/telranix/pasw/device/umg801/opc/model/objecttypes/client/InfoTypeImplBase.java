/*
 * Gives typed client-side access to six device information properties of a node. These are the
 * hardware version, the name, the production and serial numbers, and the software version both as
 * a structured SemanticVersion and as a plain string. Each property is found by browse name in a
 * fixed namespace through its get...Node method. Its getter reads and casts the node's current
 * value, and its setter writes a new one. When the property is missing, the getter returns null
 * and the setter throws a RuntimeException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.SemanticVersion;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.InfoType;

/**
 * Abstract base class for InfoType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=125")
public abstract class InfoTypeImplBase extends BaseObjectTypeImpl implements InfoType {
  /**
   * Protected so that only subclasses or this package can create instances; the node parameters go
   * unchanged to BaseObjectTypeImpl.
   */
  protected InfoTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * See InfoType.getHardwareVersion() for more information
   */
  @Override
  @Mandatory
  public UaProperty getHardwareVersionNode() {
    // The browse name pairs the namespace URI with the property name, and getProperty returns null
    // when this node has no property of that name.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "HardwareVersion");
    return getProperty(browseName);
  }

  /**
   * See InfoType.getHardwareVersion() for more information
   */
  @Override
  @Mandatory
  public UnsignedLong getHardwareVersion() {
    UaProperty node = getHardwareVersionNode();
    if (node == null) {
      return null;
    }
    // The value is unwrapped from DataValue to Variant to the raw object before the cast, which
    // throws ClassCastException if the server stores another type.
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // UnsignedLong covers 0 through 2^64-1, beyond the range of a Java long, so the value stays in
    // this wrapper type rather than being narrowed.
    return (UnsignedLong)value;
  }

  /**
   * See InfoType.getHardwareVersion() for more information
   */
  @Override
  @Mandatory
  public void setHardwareVersion(UnsignedLong value) throws StatusException {
    UaProperty node = getHardwareVersionNode();
    if (node == null) {
      // Setting a missing property fails with an unchecked RuntimeException, not the declared
      // StatusException, while the getter for the same property returns null.
      throw new RuntimeException("Setting HardwareVersion failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See InfoType.getName() for more information
   */
  @Override
  @Mandatory
  public UaProperty getNameNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  /**
   * See InfoType.getName() for more information
   */
  @Override
  @Mandatory
  public String getName() {
    UaProperty node = getNameNode();
    if (node == null) {
      return null;
    }
    // A null Variant content gives a null String here, so a null result can mean either a missing
    // node or an empty value.
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (String)value;
  }

  /**
   * See InfoType.getName() for more information
   */
  @Override
  @Mandatory
  public void setName(String value) throws StatusException {
    UaProperty node = getNameNode();
    if (node == null) {
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See InfoType.getProductionNumber() for more information
   */
  @Override
  @Mandatory
  public UaProperty getProductionNumberNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ProductionNumber");
    return getProperty(browseName);
  }

  /**
   * See InfoType.getProductionNumber() for more information
   */
  @Override
  @Mandatory
  public UnsignedLong getProductionNumber() {
    UaProperty node = getProductionNumberNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // Same unwrap-and-cast steps as the hardware version; the production number is also kept as an
    // UnsignedLong.
    return (UnsignedLong)value;
  }

  /**
   * See InfoType.getProductionNumber() for more information
   */
  @Override
  @Mandatory
  public void setProductionNumber(UnsignedLong value) throws StatusException {
    UaProperty node = getProductionNumberNode();
    if (node == null) {
      throw new RuntimeException("Setting ProductionNumber failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See InfoType.getSerialNumber() for more information
   */
  @Override
  @Mandatory
  public UaProperty getSerialNumberNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SerialNumber");
    return getProperty(browseName);
  }

  /**
   * See InfoType.getSerialNumber() for more information
   */
  @Override
  @Mandatory
  public UnsignedLong getSerialNumber() {
    UaProperty node = getSerialNumberNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (UnsignedLong)value;
  }

  /**
   * See InfoType.getSerialNumber() for more information
   */
  @Override
  @Mandatory
  public void setSerialNumber(UnsignedLong value) throws StatusException {
    UaProperty node = getSerialNumberNode();
    if (node == null) {
      // Same missing-node rule as every setter in this class: a RuntimeException with the property
      // name in its message.
      throw new RuntimeException("Setting SerialNumber failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See InfoType.getSoftwareVersion() for more information
   */
  @Override
  @Mandatory
  public UaProperty getSoftwareVersionNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SoftwareVersion");
    return getProperty(browseName);
  }

  /**
   * See InfoType.getSoftwareVersion() for more information
   */
  @Override
  @Mandatory
  public SemanticVersion getSoftwareVersion() {
    UaProperty node = getSoftwareVersionNode();
    if (node == null) {
      return null;
    }
    // The cast succeeds only if the value has already been decoded into a SemanticVersion object;
    // an undecoded structure in the Variant would throw ClassCastException.
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    return (SemanticVersion)value;
  }

  /**
   * See InfoType.getSoftwareVersion() for more information
   */
  @Override
  @Mandatory
  public void setSoftwareVersion(SemanticVersion value) throws StatusException {
    UaProperty node = getSoftwareVersionNode();
    if (node == null) {
      throw new RuntimeException("Setting SoftwareVersion failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }

  /**
   * See InfoType.getSoftwareVersionString() for more information
   */
  @Override
  @Mandatory
  public UaProperty getSoftwareVersionStringNode() {
    // The string form of the software version is a separate property, so this lookup and the
    // SemanticVersion lookup can each fail independently.
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "SoftwareVersionString");
    return getProperty(browseName);
  }

  /**
   * See InfoType.getSoftwareVersionString() for more information
   */
  @Override
  @Mandatory
  public String getSoftwareVersionString() {
    UaProperty node = getSoftwareVersionStringNode();
    if (node == null) {
      return null;
    }
    Object value = ((UaVariable)node).getValue().getValue().getValue();
    // Nothing here checks that this string agrees with the structured SemanticVersion value; each
    // is read as stored.
    return (String)value;
  }

  /**
   * See InfoType.getSoftwareVersionString() for more information
   */
  @Override
  @Mandatory
  public void setSoftwareVersionString(String value) throws StatusException {
    UaProperty node = getSoftwareVersionStringNode();
    if (node == null) {
      throw new RuntimeException("Setting SoftwareVersionString failed, the Optional node does not exist)");
    }
    ((UaVariable)node).setValue(value);
  }
}
