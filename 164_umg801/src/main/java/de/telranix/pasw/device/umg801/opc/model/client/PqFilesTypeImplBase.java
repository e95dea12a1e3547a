package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.PqFilesType;

/**
 * Client proxy for an object that exposes the getNewFiles method, which returns file NodeIds for a
 * given time.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1042")
public abstract class PqFilesTypeImplBase
        extends
        com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl
        implements PqFilesType {

    protected PqFilesTypeImplBase(final AddressSpace context,
            final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(context, nodeId, browseName, displayName);
    }

    /**
     * Get the getNewFiles node.
     *
     * @return getNewFiles node
     */
    @Mandatory
    @Override
    public UaMethod getgetNewFilesNode() {
        final QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public",
                "getNewFiles");
        return (UaMethod)getComponent(qn);
    }

    /**
     * Calls the getNewFiles method with the given time.
     *
     * @param time
     *            - Time passed to the method.
     * @return Array of NodeId
     *
     * @throws MethodCallStatusException
     *             Thrown when the Method call result has a bad status code.
     * @throws ServiceException
     *             Thrown when an error (bad status) is returned from the
     *             service
     */
    @Override
    public NodeId[] getNewFiles(final DateTime time)
            throws MethodCallStatusException, ServiceException {
        // The method NodeId is looked up from its browse name on every call, so nothing is cached
        // between calls.
        final NodeId methodNodeId = getComponentId(getQualifiedName(
                "https://opc.telranix.de/umg801/public", "getNewFiles"));
        return call(methodNodeId, new MethodArgumentTransformer<NodeId[]>() {

            @Override
            public NodeId[] fromVariantArray(Variant[] transformable) {
                // Only the first output argument is read and cast to NodeId[]. An empty output
                // array throws ArrayIndexOutOfBoundsException.
                return (NodeId[]) transformable[0].getValue();
            }
        }, new Object[]{time});
    }

    /**
     * Calls the getNewFiles method with the given time. Asynchronous
     * invocation.
     *
     * @param time
     *            - Time passed to the method.
     * @return Array of NodeId
     *
     * @throws ServiceException
     *             Thrown when the AsyncResult is dereferenced (get() method)
     *             and an error (bad status) is returned from the service
     */
    public AsyncResult<? extends NodeId[]>
    getNewFilesAsync(final DateTime time) {
        final NodeId methodNodeId = getComponentId(getQualifiedName(
                "https://opc.telranix.de/umg801/public", "getNewFiles"));
        // Uses the same transformation as the synchronous call, applied when the AsyncResult
        // completes.
        return callAsync(methodNodeId, new MethodArgumentTransformer<NodeId[]>() {

            @Override
            public NodeId[] fromVariantArray(Variant[] transformable) {
                return (NodeId[]) transformable[0].getValue();
            }
        }, new Object[]{time});
    }
}
