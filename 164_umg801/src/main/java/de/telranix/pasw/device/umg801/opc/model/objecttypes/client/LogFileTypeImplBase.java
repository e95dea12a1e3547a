/*
 * Extends the standard file-object proxy with a Clear method found by browse name in the public
 * namespace. clear calls it synchronously, and clearAsync returns an AsyncResult with no value.
 * Both versions look up the method's NodeId each time they are called.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.FileTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogFileType;

/**
 * LogFileType
 * <p>
 * LogFileType implementation base.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=35")
public abstract class LogFileTypeImplBase extends FileTypeImpl implements LogFileType {
    protected LogFileTypeImplBase(final UaNode.Parameters p) {
        super(p);
    }

    @Mandatory
    public UaMethod getClearNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public",
                "Clear");
        return (UaMethod) getComponent(browseName);
    }

    /**
     * Resolves the Clear method's NodeId and calls it with no arguments, blocking until the call
     * finishes; a failed call surfaces as MethodCallStatusException or ServiceException.
     */
    public void clear() throws MethodCallStatusException, ServiceException 
    {
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public",
                "Clear"));
        call(methodId);
    }

    /**
     * Non-blocking form of clear; errors arrive through the returned AsyncResult instead of being
     * thrown here.
     */
    public AsyncResult<Void> clearAsync() 
    {
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public",
                "Clear"));
        return callAsync(methodId, 
            new MethodArgumentTransformer<Void>() {
                // Clear has no output arguments, so any returned Variant array is ignored and the
                // result is always null.
                public Void fromVariantArray(final Variant[] values) 
                {
                    return null;
                }
            }            );
    }
}
