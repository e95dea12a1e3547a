/*
 * Client proxy for an ActivationType node, extending TraceTypeImpl with an Active child variable.
 * isActive and setActive resolve that child through getActiveNode on every call, then read or
 * write the Boolean held in its value.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.ActivationType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

/**
     * The implementation of type 'ActivationType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1480")
public abstract class ActivationTypeImplBase extends TraceTypeImpl implements ActivationType {
    protected ActivationTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public TimestampedDataItemType getActiveNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Active");
        return (TimestampedDataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isActive() {
        // A missing component yields null instead of an exception, so a null result means either
        // no node or a null stored value.
        TimestampedDataItemType optionalComponent = getActiveNode();
        if (optionalComponent == null)
        return null;
        // The value goes from the variable's DataValue to its Variant to the raw object; a
        // non-Boolean value makes the next cast throw ClassCastException.
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (Boolean) result;
    }

    @Override
    @Mandatory
    public void setActive(Boolean value) throws StatusException {
        TimestampedDataItemType optionalComponent = getActiveNode();
        // Unlike the getter, the setter fails with RuntimeException when the component is absent.
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting Active failed, the Optional node does not exist)");
    }

}
