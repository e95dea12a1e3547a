package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ConnectState;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.MqttClientType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.MqttPublishValuesType;

/**
 * Binds this client-side class to type node 1032 of the device namespace. The concrete subclass
 * carries the same id, so the two must be changed together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1032")
public abstract class MqttClientTypeImplBase extends BaseObjectTypeImpl implements MqttClientType {
  /**
   * Only subclasses construct this class. The parameters pass unchanged to the base object type.
   */
  protected MqttClientTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetClientId' to 'getClientIdNode' because 'GetClientId' would result in a name clash with the '<code>getClientId()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>ClientId</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getClientIdNode() {
    // Properties are found by browse name in the device namespace. If a name is misspelled or
    // renamed on the server, the lookup does not find the property and the getters below return
    // null.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ClientId");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>ClientId</i> Property.
   */
  @Override
  @Mandatory
  public String getClientId() {
    // Returns null when the ClientId property is absent. Otherwise the value is cast directly to
    // String, so a server value of any other type throws ClassCastException here.
    UaProperty n = getClientIdNode();
    if (n == null) return null;
    else return ((String)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>ClientId</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * User configured client name for MQTT.
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setClientId(String value) throws StatusException {
    UaProperty n = getClientIdNode();
    // A missing property surfaces as an unchecked RuntimeException, not as the declared
    // StatusException. A caller that catches only StatusException will not see it.
    if (n == null) throw new RuntimeException("Setting ClientId failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetConnectionState' to 'getConnectionStateNode' because 'GetConnectionState' would result in a name clash with the '<code>getConnectionState()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>ConnectionState</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getConnectionStateNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ConnectionState");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>ConnectionState</i> Property.
   */
  @Override
  @Mandatory
  public ConnectState getConnectionState() {
    // Unlike the string properties, this value is converted with asEnum instead of a plain cast.
    // OPC UA sends enumerations as integers, so a cast to ConnectState would fail.
    UaProperty n = getConnectionStateNode();
    if (n == null) return null;
    else return ((ConnectState)((UaVariable)n).getValue().getValue().asEnum(ConnectState.class));
  }

  /**
   * <p>Sets the value of the <i>ConnectionState</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * MQTT client connection state.
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setConnectionState(ConnectState value) throws StatusException {
    // The ConnectState value is handed to setValue as an enum object. Converting it to its integer
    // form is left to the library.
    UaProperty n = getConnectionStateNode();
    if (n == null) throw new RuntimeException("Setting ConnectionState failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetPassword' to 'getPasswordNode' because 'GetPassword' would result in a name clash with the '<code>getPassword()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>Password</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getPasswordNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Password");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>Password</i> Property.
   */
  @Override
  @Mandatory
  public String getPassword() {
    // Returns null when the Password property is absent. Otherwise the value is cast directly to
    // String.
    UaProperty n = getPasswordNode();
    if (n == null) return null;
    else return ((String)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>Password</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Password for MQTT server
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setPassword(String value) throws StatusException {
    UaProperty n = getPasswordNode();
    if (n == null) throw new RuntimeException("Setting Password failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetServerAddress' to 'getServerAddressNode' because 'GetServerAddress' would result in a name clash with the '<code>getServerAddress()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>ServerAddress</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getServerAddressNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ServerAddress");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>ServerAddress</i> Property.
   */
  @Override
  @Mandatory
  public String getServerAddress() {
    // Returns null when the ServerAddress property is absent. Otherwise the value is cast to
    // String.
    UaProperty n = getServerAddressNode();
    if (n == null) return null;
    else return ((String)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>ServerAddress</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Address of the MQTT server.
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setServerAddress(String value) throws StatusException {
    UaProperty n = getServerAddressNode();
    if (n == null) throw new RuntimeException("Setting ServerAddress failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetServerPort' to 'getServerPortNode' because 'GetServerPort' would result in a name clash with the '<code>getServerPort()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>ServerPort</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getServerPortNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ServerPort");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>ServerPort</i> Property.
   */
  @Override
  @Mandatory
  public UnsignedShort getServerPort() {
    // The port is an OPC UA UInt16, so its values run from 0 to 65535. The cast throws if the
    // server stores the value as any other type.
    UaProperty n = getServerPortNode();
    if (n == null) return null;
    else return ((UnsignedShort)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>ServerPort</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Port of the MQTT server.
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setServerPort(UnsignedShort value) throws StatusException {
    UaProperty n = getServerPortNode();
    if (n == null) throw new RuntimeException("Setting ServerPort failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * Please note that the OPC UA build-in type for this node is 'Mandatory', but the name of the Java method to obtain this Property 
   * differs from 'GetUsername' to 'getUsernameNode' because 'GetUsername' would result in a name clash with the '<code>getUsername()</code>'
   * method that is called to read the value of this property. 
   * @return the <i>Username</i> Property that provides access to the value and annotations.
   */
  @Override
  @Mandatory
  public UaProperty getUsernameNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Username");
    return getProperty(browseName);
  }

  /**
   * 
   * @return the value of the <i>Username</i> Property.
   */
  @Override
  @Mandatory
  public String getUsername() {
    // Returns null when the Username property is absent. Otherwise the value is cast to String.
    UaProperty n = getUsernameNode();
    if (n == null) return null;
    else return ((String)((UaVariable)n).getValue().getValue().getValue());
  }

  /**
   * <p>Sets the value of the <i>Username</i> Property.</p>
   * <p><i>Description of the Property:</i></p>
   * <blockquote>
   * Username for MQTT server
   * </blockquote>
   * @param value the value to set
   * @throws StatusException if the server returned a bad status for the operation
   */
  @Override
  @Mandatory
  public void setUsername(String value) throws StatusException {
    UaProperty n = getUsernameNode();
    if (n == null) throw new RuntimeException("Setting Username failed, the Optional node does not exist)");
    ((UaVariable)n).setValue(value);
  }

  /**
   * @return the <i>PublishTopics</i> Object.
   */
  @Override
  @Mandatory
  public MqttPublishValuesType getPublishTopicsNode() {
    // PublishTopics is an object component, not a property, so it is fetched with getComponent.
    // The cast throws if that component has a different type.
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "PublishTopics");
    return (MqttPublishValuesType)getComponent(browseName);
  }
}
