package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.PqFilesType;
import de.telranix.pasw.device.umg801.opc.model.PqRecordingsType;

/**
 * Client proxy for recordings: a latestId value, ComTraDE and PQDIF file collections, and the
 * Delete and DeleteAll methods.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1041")
public abstract class PqRecordingsTypeImplBase extends
        com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl implements
        PqRecordingsType {

    protected PqRecordingsTypeImplBase(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

    /**
     * Get the latestId node.
     *
     * @return latestId node
     */
    @Mandatory
    @Override
    public com.prosysopc.ua.types.opcua.BaseDataVariableType getlatestIdNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "latestId");
        return(com.prosysopc.ua.types.opcua.BaseDataVariableType)getComponent(qn);
    }

    /**
     * <b>Java type:</b><br>UnsignedInteger
     * <p>
     * <b>Node class:</b><br>
     * Variable
     * <p>
     * This is a mandatory element.
     *
     * @return latestId value
     */
    @Mandatory
    @Override
    public UnsignedInteger getlatestId() {
        final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getlatestIdNode();
        if (node == null) {
            return null;
        }
        // latestId is read as UnsignedInteger, and a different stored type fails the cast below.
        final Object value = node.getValue().getValue().getValue();
        return (UnsignedInteger)value;
    }

    /**
     * Sets the latestId value.
     *
     * @param value latestId
     * @throws StatusException
     *             If the node does not allow writing the value, a subclass of
     *             this exception is thrown based on the reason provided by the
     *             server.
     */
    @Mandatory
    @Override
    public void setlatestId(final UnsignedInteger value)
            throws StatusException {
        final com.prosysopc.ua.types.opcua.BaseDataVariableType node = getlatestIdNode();
        if (node == null) {
            // Writing to a missing latestId node fails with an unchecked RuntimeException, not
            // StatusException.
            throw new RuntimeException(
                    "Setting latestId failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    /**
     * Get the ComTraDE node.
     *
     * @return ComTraDE node
     */
    @Mandatory
    @Override
    public PqFilesType getComTraDENode() {
        // ComTraDE and PQDIF are both PqFilesType children. The cast fails if the server types
        // either one differently.
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "ComTraDE");
        return (PqFilesType)getComponent(qn);
    }

    /**
     * Get the PQDIF node.
     *
     * @return PQDIF node
     */
    @Mandatory
    @Override
    public PqFilesType getPQDIFNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "PQDIF");
        return (PqFilesType)getComponent(qn);
    }

    /**
     * Get the Delete node.
     *
     * @return Delete node
     */
    @Mandatory
    @Override
    public UaMethod getDeleteNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Delete");
        return (UaMethod)getComponent(qn);
    }

    /**
     * Delete one recording.
     * <p>
     * This is a mandatory element.
     *
     * @param id Recording to be deleted
     *
     * @throws MethodCallStatusException
     *             Thrown when the Method call result has a bad status code.
     * @throws ServiceException
     *             Thrown when an error (bad status) is returned from the
     *             service
     */
    @Override
    public void delete(final UnsignedInteger id)
            throws MethodCallStatusException, ServiceException {
        final NodeId methodNodeId = getComponentId(getQualifiedName(
                "https://opc.telranix.de/umg801/public", "Delete"));
        // Delete sends only the id and ignores any output arguments.
        call(methodNodeId, new Object[]{id});
    }

    /**
     * Delete one recording. Asynchronous invocation.
     * <p>
     * This is a mandatory element.
     *
     * @param id Recording to be deleted
     *
     * @return See method description
     *
     * @throws ServiceException
     *             Thrown when the AsyncResult is dereferenced (get() method)
     *             and an error (bad status) is returned from the service
     */
    public AsyncResult<Void> deleteAsync(final UnsignedInteger id) {
        final NodeId methodNodeId = getComponentId(getQualifiedName(
                "https://opc.telranix.de/umg801/public", "Delete"));
        // The transformer discards all outputs, so the AsyncResult only signals completion or
        // failure.
        return callAsync(methodNodeId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] transformable) {
                return null;
            }
        }, new Object[]{id});
    }

    /**
     * Get the DeleteAll node.
     *
     * @return DeleteAll node
     */
    @Mandatory
    @Override
    public UaMethod getDeleteAllNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "DeleteAll");
        return (UaMethod)getComponent(qn);
    }

    /**
     * Delete all recordings.
     * <p>
     * This is a mandatory element.
     *
     * @throws MethodCallStatusException
     *             Thrown when the Method call result has a bad status code.
     * @throws ServiceException
     *             Thrown when an error (bad status) is returned from the
     *             service
     */
    @Override
    public void deleteAll() throws MethodCallStatusException, ServiceException {
        final NodeId methodNodeId = getComponentId(getQualifiedName(
                "https://opc.telranix.de/umg801/public", "DeleteAll"));
        // Passes an empty argument array, not null, because DeleteAll takes no inputs.
        call(methodNodeId, new Object[]{});
    }

    /**
     * Delete all recordings. Asynchronous invocation.
     * <p>
     * This is a mandatory element.
     *
     * @return See method description
     *
     * @throws ServiceException
     *             Thrown when the AsyncResult is dereferenced (get() method)
     *             and an error (bad status) is returned from the service
     */
    public AsyncResult<Void> deleteAllAsync() {
        final NodeId methodNodeId = getComponentId(getQualifiedName(
                "https://opc.telranix.de/umg801/public", "DeleteAll"));
        // As with deleteAsync, outputs are dropped and only success or a bad status matters.
        return callAsync(methodNodeId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] transformable) {
                return null;
            }
        }, new Object[]{});
    }
}
