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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.UserRole;
import de.telranix.pasw.device.umg801.opc.model.UserType;

/**
 * Client-side proxy for user objects. The class is abstract, so nodes of this type are created as
 * the concrete subclass. Every accessor looks up its property under this node by browse name in
 * the model's public namespace on each call, and no node reference is kept in a field.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1007")
public abstract class UserTypeImplBase extends BaseObjectTypeImpl implements UserType {
  protected UserTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }

  @Override
  @Mandatory
  public UaProperty getBuiltInNode() {
    // The browse name must match the information model exactly, including case. If it does not,
    // the lookup finds nothing and the getter below returns null.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BuiltIn");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isBuiltIn() {
    final UaProperty node = getBuiltInNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // The chain unwraps DataValue, then Variant, then the raw object. Null comes back both when
    // the property is absent and when it holds no value, so callers cannot tell these apart. A
    // value of another Java type makes the cast throw ClassCastException.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Boolean) value;
  }

  @Override
  @Mandatory
  public void setBuiltIn(Boolean value) throws StatusException {
    // A missing property raises an unchecked RuntimeException rather than StatusException, so
    // catching StatusException alone does not cover it. Errors from setValue itself arrive as
    // StatusException.
    final UaProperty node = getBuiltInNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting BuiltIn failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getDeactivatedNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Deactivated");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public Boolean isDeactivated() {
    final UaProperty node = getDeactivatedNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // Same unwrapping as isBuiltIn: null means either no Deactivated property or no value.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (Boolean) value;
  }

  @Override
  @Mandatory
  public void setDeactivated(Boolean value) throws StatusException {
    // As with BuiltIn, a missing property throws RuntimeException and not StatusException.
    final UaProperty node = getDeactivatedNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Deactivated failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getIdNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UnsignedInteger getId() {
    final UaProperty node = getIdNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // Id stays an UnsignedInteger (0 to 4294967295) and is not turned into a Java int, so values
    // above Integer.MAX_VALUE are not changed.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (UnsignedInteger) value;
  }

  @Override
  @Mandatory
  public void setId(UnsignedInteger value) throws StatusException {
    final UaProperty node = getIdNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getLoginNameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LoginName");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getLoginName() {
    final UaProperty node = getLoginNameNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // The cast expects a String Variant; a LocalizedText value would throw ClassCastException.
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (String) value;
  }

  @Override
  @Mandatory
  public void setLoginName(String value) throws StatusException {
    final UaProperty node = getLoginNameNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting LoginName failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getNameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getName() {
    final UaProperty node = getNameNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (String) value;
  }

  @Override
  @Mandatory
  public void setName(String value) throws StatusException {
    final UaProperty node = getNameNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getPasswdNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Passwd");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public String getPasswd() {
    final UaProperty node = getPasswdNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    final Object value = ((UaVariable) node).getValue().getValue().getValue();
    return (String) value;
  }

  @Override
  @Mandatory
  public void setPasswd(String value) throws StatusException {
    final UaProperty node = getPasswdNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Passwd failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }

  @Override
  @Mandatory
  public UaProperty getRolesNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Roles");
    return getProperty(browseName);
  }

  @Override
  @Mandatory
  public UserRole[] getRoles() {
    final UaProperty node = getRolesNode();
    if (node == null) {
      // Throw an error or just return null, if the type definition has optional variables that do not exist currently.
      // In this case we should return null.
      return null;
    }
    // Roles is kept as a Variant because asEnum works on it, mapping the stored enumeration values
    // onto UserRole constants. The cast relies on the property holding an array.
    Variant value = ((UaVariable) node).getValue().getValue();
    return (UserRole[]) value.asEnum(UserRole.class);
  }

  @Override
  @Mandatory
  public void setRoles(UserRole[] value) throws StatusException {
    // The whole role array replaces the stored value; no merging with the existing roles happens
    // here.
    final UaProperty node = getRolesNode();
    if (node == null) {
      // You should write code that handles this situation before calling this method.
      throw new RuntimeException("Setting Roles failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
