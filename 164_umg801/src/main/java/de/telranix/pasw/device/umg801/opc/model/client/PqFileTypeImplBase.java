package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import de.telranix.pasw.device.umg801.opc.model.PqFileType;

/**
 * Client view of a type 1040 file node. It extends the standard OPC UA FileType with CreationTime
 * and Id components.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1040")
public abstract class PqFileTypeImplBase extends
        com.prosysopc.ua.types.opcua.client.FileTypeImpl implements
        PqFileType {

    protected PqFileTypeImplBase(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

    /**
     * Get the CreationTime node: This shows when the file was created
     *
     * @return CreationTime node
     */
    @Mandatory
    @Override
    public com.prosysopc.ua.types.opcua.BaseDataVariableType getCreationTimeNode() {
        // Components are found by browse name in the umg801 public namespace URI, not by NodeId,
        // so the name string must match the server exactly.
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "CreationTime");
        return(com.prosysopc.ua.types.opcua.BaseDataVariableType)getComponent(qn);
    }

    /**
     * This shows when the file was created
     * <p>
     * <b>Java type:</b><br>DateTime
     * <p>
     * <b>Node class:</b><br>
     * Variable
     * <p>
     * This is a mandatory element.
     *
     * @return CreationTime value
     */
    @Mandatory
    @Override
    public DateTime getCreationTime() {
        final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getCreationTimeNode();
        // A missing component gives null instead of an exception, so callers must check for null.
        if (node == null) {
            return null;
        }
        // Unwraps the node value, then its variant, then the raw Java object. The cast throws
        // ClassCastException if the server stores another type.
        final Object value = node.getValue().getValue().getValue();
        return (DateTime)value;
    }

    /**
     * This shows when the file was created
     *
     * @param value CreationTime
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Mandatory
    @Override
    public void setCreationTime(final DateTime value)
            throws StatusException {
        final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getCreationTimeNode();
        // Unlike the getter, a missing node on write is an unchecked RuntimeException, not null or
        // a StatusException.
        if (node == null) {
            throw new RuntimeException(
                    "Setting CreationTime failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    /**
     * Get the Id node: The Id of this file
     *
     * @return Id node
     */
    @Mandatory
    @Override
    public com.prosysopc.ua.types.opcua.BaseDataVariableType getIdNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Id");
        return(com.prosysopc.ua.types.opcua.BaseDataVariableType)getComponent(qn);
    }

    /**
     * The Id of this file
     * <p>
     * <b>Java type:</b><br>UnsignedInteger
     * <p>
     * <b>Node class:</b><br>
     * Variable
     * <p>
     * This is a mandatory element.
     *
     * @return Id value
     */
    @Mandatory
    @Override
    public UnsignedInteger getId() {
        final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getIdNode();
        if (node == null) {
            return null;
        }
        final Object value = node.getValue().getValue().getValue();
        // Id is an unsigned value, so it is carried as UnsignedInteger and not as int.
        return (UnsignedInteger)value;
    }

    /**
     * The Id of this file
     *
     * @param value Id
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Mandatory
    @Override
    public void setId(final UnsignedInteger value) throws StatusException {
        final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getIdNode();
        if (node == null) {
            throw new RuntimeException(
                    "Setting Id failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }
}
