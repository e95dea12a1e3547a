/*
 * Gives a client-side typed view of an object whose type definition is node 445 in the umg801
 * public namespace, reading and writing its child nodes by browse name. Each value has three
 * methods: a node getter that looks up the child by qualified name, a value getter that returns
 * null when the child is missing and otherwise unwraps its current value, and a setter that throws
 * when the child is missing and otherwise writes through the variable. The two interface children
 * are returned as IpInterfaceType nodes rather than as values. No fields are kept here, so every
 * call looks the node up again.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.IpInterface;
import de.telranix.pasw.device.umg801.opc.model.IpInterfaceMode;
import de.telranix.pasw.device.umg801.opc.model.IpInterfaceType;
import de.telranix.pasw.device.umg801.opc.model.IpType;

/**
 * Implementation class for {@link IpType}.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=445")
public abstract class IpTypeImplBase extends BaseObjectTypeImpl implements IpType {
  /**
   * @param addressSpace the current AddressSpace where this object type should be associated to
   * @param nodeId the NodeId of this object
   * @param browseName the QualifiedName of this object
   * @param displayName the display name of this object
   */
  protected IpTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    // Every lookup below goes through inherited methods, so this object holds nothing of its own
    // beyond what the superclass receives here.
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getDnsAutomaticNode() {
    // The browse name pairs the model's namespace URI with the child's name, and getProperty
    // searches this object's properties for it; a null result means no such child was found.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DnsAutomatic");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isDnsAutomatic() {
    final UaProperty node = getDnsAutomaticNode();
    // A missing node returns null, so callers cannot tell an absent property from a property whose
    // value is null.
    if (node == null)
      return null;
    // UaVariable.getValue gives a DataValue, its getValue the Variant, and that getValue the raw
    // Java object; the cast below throws ClassCastException if the stored value is not a Boolean.
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Boolean)value;
  }

  @Override
  @Mandatory
  public void setDnsAutomatic(Boolean value) throws StatusException {
    final UaProperty node = getDnsAutomaticNode();
    // Unlike the getter, a missing node is an error here; RuntimeException is unchecked, so
    // callers that catch only StatusException will not stop it.
    if (node == null) {
      throw new RuntimeException("Setting DnsAutomatic failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getDnsServersNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DnsServers");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String[] getDnsServers() {
    final UaProperty node = getDnsServersNode();
    if (node == null)
      return null;
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // The whole array is cast at once; a null value returns null and an empty array is passed
    // through as is.
    return (String[])value;
  }

  @Override
  @Mandatory
  public void setDnsServers(String[] value) throws StatusException {
    final UaProperty node = getDnsServersNode();
    if (node == null) {
      throw new RuntimeException("Setting DnsServers failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getHostnameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Hostname");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getHostname() {
    final UaProperty node = getHostnameNode();
    if (node == null)
      return null;
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    // The Hostname getter and setter follow the same pattern: null from the getter when the node
    // is missing, an exception from the setter.
    return (String)value;
  }

  @Override
  @Mandatory
  public void setHostname(String value) throws StatusException {
    final UaProperty node = getHostnameNode();
    if (node == null) {
      throw new RuntimeException("Setting Hostname failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getIp6EnabledNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip6Enabled");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isIp6Enabled() {
    final UaProperty node = getIp6EnabledNode();
    if (node == null)
      return null;
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Boolean)value;
  }

  @Override
  @Mandatory
  public void setIp6Enabled(Boolean value) throws StatusException {
    final UaProperty node = getIp6EnabledNode();
    if (node == null) {
      throw new RuntimeException("Setting Ip6Enabled failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getLogDroppedPacketsNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogDroppedPackets");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isLogDroppedPackets() {
    final UaProperty node = getLogDroppedPacketsNode();
    if (node == null)
      return null;
    Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Boolean)value;
  }

  @Override
  @Mandatory
  public void setLogDroppedPackets(Boolean value) throws StatusException {
    final UaProperty node = getLogDroppedPacketsNode();
    if (node == null) {
      throw new RuntimeException("Setting LogDroppedPackets failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Optional
  public UaProperty getMainInterfaceNode() {
    // MainInterface is the only child marked Optional in this file, so a null lookup is an
    // expected case; getMainInterface then returns null while setMainInterface throws.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MainInterface");
    return getProperty(browseName);
  }

  @Override
  @Optional
  public IpInterface getMainInterface() {
    final UaProperty node = getMainInterfaceNode();
    if (node == null)
      return null;
    // Stops at the Variant rather than the raw object so that asEnum can turn the stored value
    // into an IpInterface constant.
    Variant value = ((UaVariable) node).getValue().getValue();
    return value.asEnum(IpInterface.class);
  }

  @Override
  @Optional
  public void setMainInterface(IpInterface value) throws StatusException {
    final UaProperty node = getMainInterfaceNode();
    if (node == null) {
      throw new RuntimeException("Setting MainInterface failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getModeNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public IpInterfaceMode getMode() {
    final UaProperty node = getModeNode();
    if (node == null)
      return null;
    // Mode uses the same Variant-to-enum step, here mapping to IpInterfaceMode.
    Variant value = ((UaVariable) node).getValue().getValue();
    return value.asEnum(IpInterfaceMode.class);
  }

  @Override
  @Mandatory
  public void setMode(IpInterfaceMode value) throws StatusException {
    final UaProperty node = getModeNode();
    if (node == null) {
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public IpInterfaceType getInterfaceANode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "InterfaceA");
    // InterfaceA is fetched with getComponent, not getProperty, and cast to IpInterfaceType; a
    // missing component yields null, while a component of another class makes the cast throw
    // ClassCastException.
    return (IpInterfaceType) getComponent(browseName);
  }

  @Override
  @Optional
  public IpInterfaceType getInterfaceBNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "InterfaceB");
    // InterfaceB is marked Optional, so callers must be ready for null here.
    return (IpInterfaceType) getComponent(browseName);
  }
}
