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
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.ModbusException;
import de.telranix.pasw.device.umg801.opc.model.ModbusIpMode;
import de.telranix.pasw.device.umg801.opc.model.ModbusMappingsType;
import de.telranix.pasw.device.umg801.opc.model.ModbusMode;
import de.telranix.pasw.device.umg801.opc.model.ModbusType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=229")
public abstract class ModbusTypeImplBase extends BaseObjectTypeImpl implements ModbusType {
  protected ModbusTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Mandatory
  @Override
  public UaProperty getAddressNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Address");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedShort getAddress() {
    UaProperty component = this.getAddressNode();
    if (component == null) {
      return null;
    } else {
      // Address is read as the raw Variant content and cast, so a value of another numeric class
      // such as UnsignedInteger throws ClassCastException.
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      return (UnsignedShort) value;
    }
  }

  @Mandatory
  @Override
  public void setAddress(UnsignedShort value) throws StatusException {
    UaProperty component = getAddressNode();
    if (component == null) {
        // As with every setter here, a missing node throws an unchecked RuntimeException rather
        // than the declared StatusException.
        throw new RuntimeException("Setting Address failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getExceptionsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Exceptions");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public ModbusException[] getExceptions() {
    UaProperty component = this.getExceptionsNode();
    if (component == null) {
      return null;
    } else {
      Variant value = ((UaVariable) component).getValue().getValue();
      // OPC UA encodes enumerations as integers, so the Variant is converted with asEnum against
      // ModbusException and then cast to ModbusException[], which needs the property to hold an
      // array and not a single value.
      return (ModbusException[])(value.asEnum(ModbusException.class));
    }
  }

  @Mandatory
  @Override
  public void setExceptions(ModbusException[] value) throws StatusException {
    UaProperty component = getExceptionsNode();
    if (component == null) {
        throw new RuntimeException("Setting Exceptions failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getIpGatewayTimeoutNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IpGatewayTimeout");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedInteger getIpGatewayTimeout() {
    UaProperty component = this.getIpGatewayTimeoutNode();
    if (component == null) {
      return null;
    } else {
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      // IpGatewayTimeout is cast to UnsignedInteger, a wider type than the UnsignedShort used for
      // Address and IpPort, so the two casts cannot be swapped.
      return (UnsignedInteger) value;
    }
  }

  @Mandatory
  @Override
  public void setIpGatewayTimeout(UnsignedInteger value) throws StatusException {
    UaProperty component = getIpGatewayTimeoutNode();
    if (component == null) {
        throw new RuntimeException("Setting IpGatewayTimeout failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getIpModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IpMode");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public ModbusIpMode getIpMode() {
    UaProperty component = this.getIpModeNode();
    if (component == null) {
      return null;
    } else {
      Variant value = ((UaVariable) component).getValue().getValue();
      // A single enumeration value, converted with asEnum into ModbusIpMode in the same way as
      // Exceptions but without the array cast.
      return (ModbusIpMode)(value.asEnum(ModbusIpMode.class));
    }
  }

  @Mandatory
  @Override
  public void setIpMode(ModbusIpMode value) throws StatusException {
    UaProperty component = getIpModeNode();
    if (component == null) {
        throw new RuntimeException("Setting IpMode failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getIpPortNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "IpPort");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public UnsignedShort getIpPort() {
    UaProperty component = this.getIpPortNode();
    if (component == null) {
      return null;
    } else {
      Object value = ((UaVariable) component).getValue().getValue().getValue();
      // The cast to UnsignedShort limits the value to the range 0 to 65535.
      return (UnsignedShort) value;
    }
  }

  @Mandatory
  @Override
  public void setIpPort(UnsignedShort value) throws StatusException {
    UaProperty component = getIpPortNode();
    if (component == null) {
        throw new RuntimeException("Setting IpPort failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public UaProperty getModeNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(browseName);
  }

  @Mandatory
  @Override
  public ModbusMode getMode() {
    UaProperty component = this.getModeNode();
    if (component == null) {
      return null;
    } else {
      Variant value = ((UaVariable) component).getValue().getValue();
      // Mode is converted with asEnum into ModbusMode, so the server's integer must map to one of
      // its constants.
      return (ModbusMode)(value.asEnum(ModbusMode.class));
    }
  }

  @Mandatory
  @Override
  public void setMode(ModbusMode value) throws StatusException {
    UaProperty component = getModeNode();
    if (component == null) {
        throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    }
    ((UaVariable) component).setValue(value);
  }

  @Mandatory
  @Override
  public ModbusMappingsType getMappingsNode() {
    QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mappings");
    // Mappings is an object component, not a property, so getComponent's result is cast to the
    // ModbusMappingsType interface. The node built for it must implement that interface, as
    // ModbusMappingsTypeImplBase does, or the cast throws ClassCastException.
    return (ModbusMappingsType) getComponent(browseName);
  }
}
