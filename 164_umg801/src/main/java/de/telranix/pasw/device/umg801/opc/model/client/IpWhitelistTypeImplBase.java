/*
 * Gives a client-side typed view of an object with type definition node 1048 in the umg801 public
 * namespace, exposing a maximum entry count and a list of string entries. Both children are looked
 * up as components and cast to BaseDataVariableType; each value getter returns null when its
 * component is missing, and each setter throws RuntimeException in that case before writing.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.IpWhitelistType;

/**
 * Implementation class for {@link IpWhitelistType}.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1048")
public abstract class IpWhitelistTypeImplBase extends BaseObjectTypeImpl implements IpWhitelistType {
  /**
   * @param addressSpace the current AddressSpace where this object type should be associated to
   * @param nodeId the NodeId of this object
   * @param browseName the QualifiedName of this object
   * @param displayName the display name of this object
   */
  protected IpWhitelistTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public BaseDataVariableType getMaxWhitelistIpsNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxWhitelistIps");
    // Unlike the properties in IpTypeImplBase, these children are components; the cast throws
    // ClassCastException if the node found is of another class.
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public UnsignedShort getMaxWhitelistIps() {
    final BaseDataVariableType node = getMaxWhitelistIpsNode();
    if (node == null)
      return null;
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // UnsignedShort is the SDK's holder for the OPC UA UInt16 type, so the limit lies between 0
    // and 65535; it is only returned and is not compared with the length of the Modbus array.
    return (UnsignedShort)value;
  }

  @Override
  @Mandatory
  public void setMaxWhitelistIps(UnsignedShort value) throws StatusException {
    final BaseDataVariableType node = getMaxWhitelistIpsNode();
    if (node == null) {
      throw new RuntimeException("Setting MaxWhitelistIps failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public BaseDataVariableType getModbusNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Modbus");
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Override
  @Mandatory
  public String[] getModbus() {
    final BaseDataVariableType node = getModbusNode();
    if (node == null)
      return null;
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // The array is returned as stored, or null if the value itself is null.
    return (String[])value;
  }

  @Override
  @Mandatory
  public void setModbus(String[] value) throws StatusException {
    final BaseDataVariableType node = getModbusNode();
    // setModbus writes the array without checking its length against getMaxWhitelistIps; no such
    // check is made on this side.
    if (node == null) {
      throw new RuntimeException("Setting Modbus failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
