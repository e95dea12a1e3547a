/*
 * Holds the OPC UA server settings as two mandatory properties: Encryption as a
 * ServerEncryptionMode and Port as an UnsignedShort. Each has a node getter, a typed getter and a
 * setter that throws StatusException on a failed write.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=840")
public interface OpcUaType extends BaseObjectType {
    String ENCRYPTION = "Encryption";

    @Mandatory
    public UaProperty getEncryptionNode();
    @Mandatory
    public ServerEncryptionMode getEncryption();
    @Mandatory
    public void setEncryption(ServerEncryptionMode value)
            throws StatusException;

    String PORT = "Port";

    @Mandatory
    public UaProperty getPortNode();
    /**
     * An UnsignedShort port ranges from 0 to 65535.
     */
    @Mandatory
    public UnsignedShort getPort();
    @Mandatory
    public void setPort(UnsignedShort value) throws StatusException;
}
