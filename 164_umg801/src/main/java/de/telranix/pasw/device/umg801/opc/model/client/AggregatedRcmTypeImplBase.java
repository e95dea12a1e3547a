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
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.AggregatedRcmType;
import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.RcmIndication;

/**
 * <p>
 * The AggregatedRcmType bundles all information related to the residual current monitoring (RCM).
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=589")
public abstract class AggregatedRcmTypeImplBase extends BaseObjectTypeImpl implements AggregatedRcmType {
    /**
     * There are four Boolean flags, Broken, Violation, ViolationNotAcked and Warning, and each
     * pairs with a NodeId array of affected channels. Indications holds an RcmIndication array,
     * and Acknowledge is a method. Every member is read or written on its own, so a flag and its
     * channel list come from separate reads.
     */
    protected AggregatedRcmTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * @return The Broken node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public RangeTimestampedDataItemType getBrokenNode() {
        // Qualified by namespace URI rather than index, so the lookup holds whatever index the
        // server assigns. The name must match exactly.
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Broken");
        // The cast throws ClassCastException if the component under this name has another Java
        // type.
        return (RangeTimestampedDataItemType) getComponent(__browseName);
    }

    /**
     * At least one RCM channel is broken.
     * 
     * @return The value of the Broken, or null if Broken does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public Boolean isBroken() {
        // A missing node and a null value both give null, so the result alone cannot tell them
        // apart.
        final RangeTimestampedDataItemType __component = getBrokenNode();
        if (__component == null) {
            return null;
        }
        // Unwraps DataValue, then Variant, then the raw object. A null raw value casts to null,
        // and any non-Boolean throws ClassCastException.
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (Boolean) __variableValue;
    }

    /**
     * Set the value of the Broken.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setBroken(Boolean value) throws StatusException {
        final RangeTimestampedDataItemType __component = getBrokenNode();
        if (__component == null) {
            // Unchecked, so callers that catch only StatusException miss it. StatusException
            // itself signals a write the server rejected.
            throw new RuntimeException("Setting Broken failed, the Optional node does not exist)");
        }
        __component.setValue(value);
    }

    /**
     * @return The BrokenChannels node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getBrokenChannelsNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BrokenChannels");
        return (BaseDataVariableType) getComponent(__browseName);
    }

    /**
     * map of channels where Broken is true
     * 
     * @return The value of the BrokenChannels, or null if BrokenChannels does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public NodeId[] getBrokenChannels() {
        final BaseDataVariableType __component = getBrokenChannelsNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        // The raw value must be exactly a NodeId array, or ClassCastException is thrown. An empty
        // array is returned as is.
        return (NodeId[]) __variableValue;
    }

    /**
     * Set the value of the BrokenChannels.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setBrokenChannels(NodeId[] value) throws StatusException {
        final BaseDataVariableType __component = getBrokenChannelsNode();
        if (__component == null) {
            throw new RuntimeException("Setting BrokenChannels failed, the Optional node does not exist)");
        }
        // Passed through unchanged. Null and empty arrays are not checked here.
        __component.setValue(value);
    }

    /**
     * @return The Indications node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getIndicationsNode() {
        // The whole indication array sits in one variable node, not in one node per channel.
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Indications");
        return (BaseDataVariableType) getComponent(__browseName);
    }

    /**
     * array of RCM indications
     * 
     * @return The value of the Indications, or null if Indications does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public RcmIndication[] getIndications() {
        // A missing node returns null before any conversion is tried.
        final BaseDataVariableType __component = getIndicationsNode();
        if (__component == null) {
            return null;
        }
        // Kept as a Variant rather than unwrapped, because asEnum works on the Variant.
        final Variant __variant = __component.getValue().getValue();
        // Enumerations are carried as integers, so the plain cast used by the NodeId getters would
        // fail. asEnum maps the values to RcmIndication constants before the array cast.
        return (RcmIndication[]) __variant.asEnum(RcmIndication.class);
    }

    /**
     * Set the value of the Indications.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setIndications(RcmIndication[] value) throws StatusException {
        final BaseDataVariableType __component = getIndicationsNode();
        if (__component == null) {
            throw new RuntimeException("Setting Indications failed, the Optional node does not exist)");
        }
        // Unlike the getter, no conversion happens here. The enum array goes to setValue as given.
        __component.setValue(value);
    }

    /**
     * @return The Violation node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public RangeTimestampedDataItemType getViolationNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Violation");
        return (RangeTimestampedDataItemType) getComponent(__browseName);
    }

    /**
     * At least one indication is set.
     * 
     * @return The value of the Violation, or null if Violation does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public Boolean isViolation() {
        // Per the doc above, Violation is true when any indication is set. This getter only reads
        // the flag and does not derive it from Indications.
        final RangeTimestampedDataItemType __component = getViolationNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (Boolean) __variableValue;
    }

    /**
     * Set the value of the Violation.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setViolation(Boolean value) throws StatusException {
        final RangeTimestampedDataItemType __component = getViolationNode();
        if (__component == null) {
            throw new RuntimeException("Setting Violation failed, the Optional node does not exist)");
        }
        __component.setValue(value);
    }

    /**
     * @return The ViolationChannels node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getViolationChannelsNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationChannels");
        return (BaseDataVariableType) getComponent(__browseName);
    }

    /**
     * map of channels where Violation is true
     * 
     * @return The value of the ViolationChannels, or null if ViolationChannels does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public NodeId[] getViolationChannels() {
        final BaseDataVariableType __component = getViolationChannelsNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (NodeId[]) __variableValue;
    }

    /**
     * Set the value of the ViolationChannels.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setViolationChannels(NodeId[] value) throws StatusException {
        final BaseDataVariableType __component = getViolationChannelsNode();
        if (__component == null) {
            throw new RuntimeException("Setting ViolationChannels failed, the Optional node does not exist)");
        }
        // Sent as given. Nothing checks that these channels match the Violation flag.
        __component.setValue(value);
    }

    /**
     * @return The ViolationNotAcked node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public RangeTimestampedDataItemType getViolationNotAckedNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationNotAcked");
        return (RangeTimestampedDataItemType) getComponent(__browseName);
    }

    /**
     * At least one indication is set and not yet acknowledged.
     * 
     * @return The value of the ViolationNotAcked, or null if ViolationNotAcked does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public Boolean isViolationNotAcked() {
        // Read separately from Violation, so the two results are not taken at one instant.
        final RangeTimestampedDataItemType __component = getViolationNotAckedNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (Boolean) __variableValue;
    }

    /**
     * Set the value of the ViolationNotAcked.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setViolationNotAcked(Boolean value) throws StatusException {
        final RangeTimestampedDataItemType __component = getViolationNotAckedNode();
        if (__component == null) {
            throw new RuntimeException("Setting ViolationNotAcked failed, the Optional node does not exist)");
        }
        // Writing this flag does not call Acknowledge. Acknowledging goes through acknowledge() or
        // acknowledgeAsync().
        __component.setValue(value);
    }

    /**
     * @return The ViolationNotAckedChannels node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getViolationNotAckedChannelsNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationNotAckedChannels");
        return (BaseDataVariableType) getComponent(__browseName);
    }

    /**
     * map of channels where ViolationNotAcked is true
     * 
     * @return The value of the ViolationNotAckedChannels, or null if ViolationNotAckedChannels does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public NodeId[] getViolationNotAckedChannels() {
        final BaseDataVariableType __component = getViolationNotAckedChannelsNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (NodeId[]) __variableValue;
    }

    /**
     * Set the value of the ViolationNotAckedChannels.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setViolationNotAckedChannels(NodeId[] value) throws StatusException {
        final BaseDataVariableType __component = getViolationNotAckedChannelsNode();
        if (__component == null) {
            throw new RuntimeException("Setting ViolationNotAckedChannels failed, the Optional node does not exist)");
        }
        // Written separately from the ViolationNotAcked flag, and nothing here keeps the pair in
        // step.
        __component.setValue(value);
    }

    /**
     * @return The Warning node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public RangeTimestampedDataItemType getWarningNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Warning");
        return (RangeTimestampedDataItemType) getComponent(__browseName);
    }

    /**
     * At least one warning is set.
     * 
     * @return The value of the Warning, or null if Warning does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public Boolean isWarning() {
        // Warning is independent here. No getter derives it from Violation or from the channel
        // arrays.
        final RangeTimestampedDataItemType __component = getWarningNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (Boolean) __variableValue;
    }

    /**
     * Set the value of the Warning.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setWarning(Boolean value) throws StatusException {
        final RangeTimestampedDataItemType __component = getWarningNode();
        if (__component == null) {
            throw new RuntimeException("Setting Warning failed, the Optional node does not exist)");
        }
        __component.setValue(value);
    }

    /**
     * @return The WarningChannels node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getWarningChannelsNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WarningChannels");
        return (BaseDataVariableType) getComponent(__browseName);
    }

    /**
     * map of channels where Warning is true
     * 
     * @return The value of the WarningChannels, or null if WarningChannels does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public NodeId[] getWarningChannels() {
        final BaseDataVariableType __component = getWarningChannelsNode();
        if (__component == null) {
            return null;
        }
        // A null raw value gives null, not an empty array, so callers must handle both null and
        // empty.
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (NodeId[]) __variableValue;
    }

    /**
     * Set the value of the WarningChannels.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setWarningChannels(NodeId[] value) throws StatusException {
        final BaseDataVariableType __component = getWarningChannelsNode();
        if (__component == null) {
            throw new RuntimeException("Setting WarningChannels failed, the Optional node does not exist)");
        }
        __component.setValue(value);
    }

    /**
     * @return The Acknowledge node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public UaMethod getAcknowledgeNode() {
        // Returns the method node itself for inspection. Invoking it goes through acknowledge() or
        // acknowledgeAsync().
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge");
        return (UaMethod) getComponent(__browseName);
    }

    /**
     * Calls the Acknowledge method.
     * 
     * @throws MethodCallStatusException
     *             If the status code of the call is not good.
     * @throws ServiceException
     *             If a service call failure occurred.
     */
    @Override
    public void acknowledge() throws MethodCallStatusException, ServiceException {
        // The method id is resolved by browse name on every call, not cached, and the call passes
        // no input arguments.
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        call(methodId);
    }

    /**
     * Calls the Acknowledge asynchronously, returns an AsyncResult object that can be used to wait for completion of the call.
     * 
     * @return a {@link com.prosysopc.ua.stack.transport.AsyncResult} object.
     */
    public AsyncResult<Void> acknowledgeAsync() {
        // Same lookup as acknowledge(), done before the asynchronous call starts.
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        // Acknowledge has no outputs, so the transformer ignores any result variants and yields
        // null as the Void result.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] result) {
                return null;
            }
        });
    }
}
