/*
 * Extends the standard file object client class with one method child in the device namespace. The
 * method can be fetched as a node, called synchronously, or called asynchronously. Both kinds of
 * call resolve the method's NodeId by browse name each time and pass no input arguments.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.FileTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.LogFileType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=35")
public abstract class LogFileTypeImplBase extends FileTypeImpl implements LogFileType {
    protected LogFileTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * Returns the method node itself rather than calling it, and casts the component to UaMethod.
     */
    @Override
    @Mandatory

    public UaMethod getClearNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Clear");
        return (UaMethod) getComponent(browseName);
    }

    @Override
    public void clear() throws MethodCallStatusException, ServiceException {
        // Resolves the method id and calls it with no arguments. Errors from the call arrive as
        // the declared MethodCallStatusException or ServiceException, and any output values are
        // discarded.
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Clear"));
        call(methodId);
    }

    public AsyncResult<Void> clearAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Clear"));
        // The transformer converts the output Variant array into the AsyncResult value. It ignores
        // the outputs and always yields null, which matches the Void result type.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {

            @Override
            public Void fromVariantArray(Variant[] values) {
                return null;
            }
        });
    }
}
