// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): an object node that a
// client read from its server; its methods are called on the server.
package com.prosysopc.ua.client.nodes;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaObject;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaReference;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.Attributes;
import com.prosysopc.ua.stack.core.EventNotifierType;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.transport.AsyncResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * An object: its components, properties and methods. call() runs a method of this object on the
 * server.
 */
public class UaObjectImpl extends UaNodeImpl implements UaObject {

    public UaObjectImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    public EventNotifierType getEventNotifier() {
        Object value = readAttribute(Attributes.EventNotifier).getValue().getValue();
        return value instanceof UnsignedByte ? new EventNotifierType((UnsignedByte) value) : null;
    }

    @Override
    public void setEventNotifier(EventNotifierType eventNotifier) {
        setAttribute(Attributes.EventNotifier, new com.prosysopc.ua.stack.builtintypes.DataValue(new Variant(eventNotifier.getValue())));
    }

    @Override
    public UaReference addComponent(UaNode component) {
        return addReference(component, Identifiers.HasComponent, false);
    }

    @Override
    public UaNode removeComponent(UaNode component) {
        return deleteReference(component, Identifiers.HasComponent, false) == null ? null : component;
    }

    @Override
    public UaReference addProperty(UaProperty property) {
        return addReference(property, Identifiers.HasProperty, false);
    }

    @Override
    public UaProperty removeProperty(QualifiedName browseName) {
        UaProperty property = getProperty(browseName);
        if (property != null) {
            deleteReference(property, Identifiers.HasProperty, false);
        }
        return property;
    }

    @Override
    public UaMethod getMethod(QualifiedName browseName) throws ClassCastException {
        return (UaMethod) getComponent(browseName);
    }

    /**
     * @return the NodeVersion property, or null
     */
    @Override
    public UaProperty getNodeVersion() {
        return getNodeVersionNode();
    }

    @Override
    public UaProperty getNodeVersionNode() {
        return getProperty(new QualifiedName(0, "NodeVersion"));
    }

    @Override
    public Object[] callMethod(NodeId methodId, Object... inputArguments) throws ServiceException, StatusException {
        Variant[] outputs = call(methodId, inputArguments);
        Object[] values = new Object[outputs.length];
        for (int i = 0; i < outputs.length; i++) {
            values[i] = outputs[i].getValue();
        }
        return values;
    }

    /**
     * Calls a method of this object on the server.
     *
     * @param inputArguments the input arguments (values or Variants)
     * @return the output arguments
     * @throws MethodCallStatusException if the method returned a bad status
     * @throws ServiceException if the call did not reach the server
     */
    public Variant[] call(NodeId methodId, Object... inputArguments) throws MethodCallStatusException, ServiceException {
        Variant[] inputs = new Variant[inputArguments.length];
        for (int i = 0; i < inputArguments.length; i++) {
            inputs[i] = inputArguments[i] instanceof Variant ? (Variant) inputArguments[i] : new Variant(inputArguments[i]);
        }
        try {
            return getClientAddressSpace().getClient().call(getNodeId(), methodId, inputs);
        } catch (MethodCallStatusException e) {
            throw e;
        } catch (StatusException e) {
            throw new MethodCallStatusException(e.getMessage(), e.getStatusCode(), null);
        }
    }

    /**
     * Calls a method of this object and turns its output arguments into the result.
     */
    public <T> T call(NodeId methodId, MethodArgumentTransformer<T> transformer, Object... inputArguments)
        throws MethodCallStatusException, ServiceException {
        return transformer.fromVariantArray(call(methodId, inputArguments));
    }

    /**
     * Calls a method of this object in the background.
     */
    public <T> AsyncResult<T> callAsync(NodeId methodId, MethodArgumentTransformer<T> transformer, Object... inputArguments) {
        return new AsyncResult<>(CompletableFuture.supplyAsync(() -> {
            try {
                return call(methodId, transformer, inputArguments);
            } catch (MethodCallStatusException | ServiceException e) {
                throw new CompletionException(e);
            }
        }));
    }
}
