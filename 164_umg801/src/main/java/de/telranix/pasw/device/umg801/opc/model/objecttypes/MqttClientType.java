/*
 * Holds the settings and status of an MQTT client connection: ClientId, ServerAddress and
 * ServerPort, Username and Password, the current ConnectionState, and a PublishTopics child. All
 * members are mandatory. Every property has a node getter, a typed getter and a setter that throws
 * StatusException if the node rejects the write.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ConnectState;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1032")
public interface MqttClientType extends BaseObjectType {
    String CLIENT_ID = "ClientId";

    @Mandatory
    public UaProperty getClientIdNode();
    @Mandatory
    public String getClientId();
    @Mandatory
    public void setClientId(String value) throws StatusException;

    String CONNECTION_STATE = "ConnectionState";

    @Mandatory
    public UaProperty getConnectionStateNode();
    @Mandatory
    public ConnectState getConnectionState();
    @Mandatory
    public void setConnectionState(ConnectState value)
            throws StatusException;

    String PASSWORD = "Password";

    @Mandatory
    public UaProperty getPasswordNode();
    @Mandatory
    public String getPassword();
    @Mandatory
    public void setPassword(String value) throws StatusException;

    String SERVER_ADDRESS = "ServerAddress";

    @Mandatory
    public UaProperty getServerAddressNode();
    @Mandatory
    public String getServerAddress();
    @Mandatory
    public void setServerAddress(String value) throws StatusException;

    String SERVER_PORT = "ServerPort";

    @Mandatory
    public UaProperty getServerPortNode();
    /**
     * ServerPort uses UnsignedShort, so it holds 0 through 65535.
     */
    @Mandatory
    public UnsignedShort getServerPort();
    @Mandatory
    public void setServerPort(UnsignedShort value) throws StatusException;

    String USERNAME = "Username";

    @Mandatory
    public UaProperty getUsernameNode();
    @Mandatory
    public String getUsername();
    @Mandatory
    public void setUsername(String value) throws StatusException;

    /**
     * PublishTopics is a MqttPublishValuesType object, so published values are created and deleted
     * through its Create and Delete methods.
     */
    String PUBLISH_TOPICS = "PublishTopics";

    @Mandatory
    public MqttPublishValuesType getPublishTopicsNode();
}
