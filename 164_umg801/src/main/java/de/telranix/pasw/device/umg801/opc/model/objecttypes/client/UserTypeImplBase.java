package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UserRole;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.UserType;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1007")
public abstract class UserTypeImplBase extends BaseObjectTypeImpl
    implements UserType {
  /**
   * Every User member below is a Property in the umg801 public namespace. Each getter returns null
   * when its node is absent, and each setter throws an unchecked RuntimeException.
   */
  protected UserTypeImplBase(UaNode.Parameters p) {
    super(p);
  }

  /**
   * Get the Node for the PropertyNode &quot;BuiltIn&quot; Property, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;BuiltIn&quot;, or null if it does not exist.
   * @see #isBuiltIn()
   * @see #setBuiltIn(Boolean)
   */
  @Override
  @Mandatory
  public UaProperty getBuiltInNode() {
    // BuiltIn is fetched with getProperty, so no cast is needed.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BuiltIn");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;BuiltIn&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public Boolean isBuiltIn() {
    final UaProperty p = getBuiltInNode();
    if (p == null)  {
      return null;
    }
    // The Boolean wrapper is null when unset, so check for null before unboxing.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (Boolean) v;
  }

  /**
   * Set the value of the PropertyNode &quot;BuiltIn&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setBuiltIn(final Boolean value) throws StatusException {
    final UaProperty p = getBuiltInNode();
    if (p == null)  {
        throw new RuntimeException("Setting BuiltIn failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the PropertyNode &quot;Deactivated&quot; Property, which enables access to the 
   * Node attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Deactivated&quot;, or null if it does not 
   * exist.
   * @see #isDeactivated()
   * @see #setDeactivated(Boolean)
   */
  @Override
  @Mandatory
  public UaProperty getDeactivatedNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Deactivated");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Deactivated&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public Boolean isDeactivated() {
    final UaProperty p = getDeactivatedNode();
    if (p == null)  {
      return null;
    }
    // The Boolean wrapper is null when unset, so check for null before unboxing.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (Boolean) v;
  }

  /**
   * Set the value of the PropertyNode &quot;Deactivated&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setDeactivated(final Boolean value) throws StatusException {
    final UaProperty p = getDeactivatedNode();
    if (p == null)  {
        throw new RuntimeException("Setting Deactivated failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the PropertyNode &quot;Id&quot; Property, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Id&quot;, or null if it does not exist.
   * @see #getId()
   * @see #setId(UnsignedInteger)
   */
  @Override
  @Mandatory
  public UaProperty getIdNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Id&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public UnsignedInteger getId() {
    final UaProperty p = getIdNode();
    if (p == null)  {
      return null;
    }
    // UnsignedInteger covers 0 to 4294967295, above Integer.MAX_VALUE (2147483647). A conversion
    // to int cannot hold every Id.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (UnsignedInteger) v;
  }

  /**
   * Set the value of the PropertyNode &quot;Id&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setId(final UnsignedInteger value) throws StatusException {
    final UaProperty p = getIdNode();
    if (p == null)  {
        throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the PropertyNode &quot;LoginName&quot; Property, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;LoginName&quot;, or null if it does not 
   * exist.
   * @see #getLoginName()
   * @see #setLoginName(String)
   */
  @Override
  @Mandatory
  public UaProperty getLoginNameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LoginName");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;LoginName&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public String getLoginName() {
    final UaProperty p = getLoginNameNode();
    if (p == null)  {
      return null;
    }
    // A null result covers both a missing node and an unset value. An empty string is passed
    // through as is.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (String) v;
  }

  /**
   * Set the value of the PropertyNode &quot;LoginName&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setLoginName(final String value) throws StatusException {
    final UaProperty p = getLoginNameNode();
    if (p == null)  {
        throw new RuntimeException("Setting LoginName failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the PropertyNode &quot;Name&quot; Property, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Name&quot;, or null if it does not exist.
   * @see #getName()
   * @see #setName(String)
   */
  @Override
  @Mandatory
  public UaProperty getNameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Name&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public String getName() {
    final UaProperty p = getNameNode();
    if (p == null)  {
      return null;
    }
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (String) v;
  }

  /**
   * Set the value of the PropertyNode &quot;Name&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setName(final String value) throws StatusException {
    final UaProperty p = getNameNode();
    if (p == null)  {
        throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the PropertyNode &quot;Passwd&quot; Property, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Passwd&quot;, or null if it does not exist.
   * @see #getPasswd()
   * @see #setPasswd(String)
   */
  @Override
  @Mandatory
  public UaProperty getPasswdNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Passwd");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Passwd&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public String getPasswd() {
    final UaProperty p = getPasswdNode();
    if (p == null)  {
      return null;
    }
    // The string is returned exactly as the server reports it; nothing here transforms it.
    final Object v = ((UaVariable) p).getValue().getValue().getValue();
    return (String) v;
  }

  /**
   * Set the value of the PropertyNode &quot;Passwd&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setPasswd(final String value) throws StatusException {
    final UaProperty p = getPasswdNode();
    if (p == null)  {
        throw new RuntimeException("Setting Passwd failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }

  /**
   * Get the Node for the PropertyNode &quot;Roles&quot; Property, which enables access to the Node 
   * attributes and other properties.
   * 
   * Used to execute Property operations that cannot be performed with the get- and set- methods, e.g. 
   * Subscription.
   * 
   * @return the Node for the PropertyNode &quot;Roles&quot;, or null if it does not exist.
   * @see #getRoles()
   * @see #setRoles(UserRole[])
   */
  @Override
  @Mandatory
  public UaProperty getRolesNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Roles");
    return getProperty(browseName);
  }

  /**
   * Get the value of the PropertyNode &quot;Roles&quot; Property.
   * @return the value, or null if not set.
   */
  @Override
  @Mandatory
  public UserRole[] getRoles() {
    final UaProperty p = getRolesNode();
    if (p == null)  {
      return null;
    }
    // Roles is an array of enumeration values. asEnum on the Variant yields the UserRole
    // constants, hence the array cast.
    final Variant v = ((UaVariable) p).getValue().getValue();
    return (UserRole[]) v.asEnum(UserRole.class);
  }

  /**
   * Set the value of the PropertyNode &quot;Roles&quot; Property.
   * @param value The new value.
   * @throws StatusException if setting the value fails.
   */
  @Override
  @Mandatory
  public void setRoles(final UserRole[] value) throws StatusException {
    // The whole array is written as one value. To add or remove a role, read the full list, change
    // it, and write it back.
    final UaProperty p = getRolesNode();
    if (p == null)  {
        throw new RuntimeException("Setting Roles failed, the Optional node does not exist)");
    }
    ((UaVariable) p).setValue(value);
  }
}
