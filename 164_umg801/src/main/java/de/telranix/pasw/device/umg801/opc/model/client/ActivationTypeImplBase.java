package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.ActivationType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * <p>
 * The ActivationType provides information about the Activation of a Trace.
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1480")
public abstract class ActivationTypeImplBase extends TraceTypeImpl implements ActivationType {
    /**
     * Extends TraceTypeImpl, so an activation is a TraceTypeImpl and adds only the Active
     * component.
     */
    protected ActivationTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * @return The Active node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public TimestampedDataItemType getActiveNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Active");
        return (TimestampedDataItemType) getComponent(__browseName);
    }

    /**
     * @return The value of the Active, or null if Active does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public Boolean isActive() {
        final TimestampedDataItemType __component = getActiveNode();
        if (__component == null) {
            return null;
        }
        // Unwraps DataValue, then Variant, then the raw object. A null raw value casts to null,
        // and a non-Boolean raw value throws ClassCastException.
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (Boolean) __variableValue;
    }

    /**
     * Set the value of the Active.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setActive(Boolean value) throws StatusException {
        final TimestampedDataItemType __component = getActiveNode();
        if (__component == null) {
            // Unchecked, unlike the declared StatusException, so callers that catch only
            // StatusException do not handle a missing node.
            throw new RuntimeException("Setting Active failed, the Optional node does not exist)");
        }
        // The value is passed on as given, including null.
        __component.setValue(value);
    }
}
