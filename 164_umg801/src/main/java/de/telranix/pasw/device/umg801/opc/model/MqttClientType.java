/*
 * Declares the MQTT client object type as an interface with six mandatory properties. Each
 * property has a browse-name constant, a node accessor, a getter and a setter. A PublishTopics
 * child object is reached only through its node accessor.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1032")
public interface MqttClientType extends BaseObjectType {
  
  static final String CLIENT_ID = "ClientId";
  
  static final String CONNECTION_STATE = "ConnectionState";
  
  static final String PASSWORD = "Password";
  
  static final String SERVER_ADDRESS = "ServerAddress";
  
  static final String SERVER_PORT = "ServerPort";
  
  static final String USERNAME = "Username";
  
  static final String PUBLISH_TOPICS = "PublishTopics";
  
  @Mandatory
  UaProperty getClientIdNode();
  
  @Mandatory
  String getClientId();
  
  /**
   * Like every setter here, it may throw StatusException when the write fails.
   */
  @Mandatory
  void setClientId(String value) throws StatusException;
  
  @Mandatory
  UaProperty getConnectionStateNode();
  
  /**
   * The connection state is typed with the ConnectState enumeration instead of a plain number.
   */
  @Mandatory
  ConnectState getConnectionState();
  
  @Mandatory
  void setConnectionState(ConnectState value) throws StatusException;
  
  @Mandatory
  UaProperty getPasswordNode();
  
  @Mandatory
  String getPassword();
  
  @Mandatory
  void setPassword(String value) throws StatusException;
  
  @Mandatory
  UaProperty getServerAddressNode();
  
  @Mandatory
  String getServerAddress();
  
  @Mandatory
  void setServerAddress(String value) throws StatusException;
  
  @Mandatory
  UaProperty getServerPortNode();
  
  /**
   * UnsignedShort bounds the port to 0 through 65535.
   */
  @Mandatory
  UnsignedShort getServerPort();
  
  @Mandatory
  void setServerPort(UnsignedShort value) throws StatusException;
  
  @Mandatory
  UaProperty getUsernameNode();
  
  @Mandatory
  String getUsername();
  
  @Mandatory
  void setUsername(String value) throws StatusException;
  
  /**
   * PublishTopics is an object of MqttPublishValuesType, so it has no value getter or setter here.
   */
  @Mandatory
  MqttPublishValuesType getPublishTopicsNode();
}
