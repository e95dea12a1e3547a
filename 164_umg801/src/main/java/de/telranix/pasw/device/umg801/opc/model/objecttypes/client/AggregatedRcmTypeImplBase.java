/*
 * Client proxy for an AggregatedRcmType node. It groups four Boolean status flags (Broken,
 * Violation, ViolationNotAcked and Warning), a node-id channel list paired with each flag, an
 * array of RcmIndication values, and the Acknowledge method. Every accessor resolves its child by
 * browse name in the model's public namespace on each call, so nothing is cached and the proxy
 * follows the node's current components. Getters return null when a child is absent, and setters
 * throw a RuntimeException. Acknowledge can run synchronously or asynchronously, and both paths
 * look up the method's NodeId the same way.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.AggregatedRcmType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
     * The implementation of type 'AggregatedRcmType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=589")
public abstract class AggregatedRcmTypeImplBase extends BaseObjectTypeImpl implements AggregatedRcmType {
    /**
     * Parameters go unchanged to BaseObjectTypeImpl; this abstract base is only instantiated
     * through a subclass such as AggregatedRcmTypeImpl.
     */
    protected AggregatedRcmTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getBrokenNode() {
        // Broken and BrokenChannels are separate components, and updating one does not touch the
        // other, so callers keeping them consistent must set both.
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Broken");
        return (RangeTimestampedDataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isBroken() {
        RangeTimestampedDataItemType optionalComponent = getBrokenNode();
        if (optionalComponent == null)
        return null;
        // The value travels from DataValue to Variant to raw object; a null value gives null, and
        // a non-Boolean value throws ClassCastException at the cast.
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (Boolean) result;
    }

    @Override
    @Mandatory
    public void setBroken(Boolean value) throws StatusException {
        RangeTimestampedDataItemType optionalComponent = getBrokenNode();
        // An absent Broken component raises RuntimeException rather than StatusException;
        // StatusException can only come from setValue.
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting Broken failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public BaseDataVariableType getBrokenChannelsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "BrokenChannels");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public NodeId[] getBrokenChannels() {
        BaseDataVariableType optionalComponent = getBrokenChannelsNode();
        if (optionalComponent == null)
        return null;
        // The variant must hold a NodeId[]; a scalar NodeId or a different array type fails with
        // ClassCastException.
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (NodeId[]) result;
    }

    @Override
    @Mandatory
    public void setBrokenChannels(NodeId[] value) throws StatusException {
        BaseDataVariableType optionalComponent = getBrokenChannelsNode();
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting BrokenChannels failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public BaseDataVariableType getIndicationsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Indications");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public RcmIndication[] getIndications() {
        BaseDataVariableType optionalComponent = getIndicationsNode();
        if (optionalComponent == null)
        return null;
        // Unlike the other getters, this keeps the Variant instead of taking its raw object,
        // because the stored values must be converted to RcmIndication constants.
        Variant variant = ((UaVariable) optionalComponent).getValue().getValue();
        // asEnum converts the stored value to RcmIndication constants, and the cast requires the
        // result to be an array.
        return (RcmIndication[]) variant.asEnum(RcmIndication.class);
    }

    @Override
    @Mandatory
    public void setIndications(RcmIndication[] value) throws StatusException {
        BaseDataVariableType optionalComponent = getIndicationsNode();
        // The enum array goes to setValue as given; a null array is not rejected here, only a
        // missing component is.
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting Indications failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getViolationNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Violation");
        return (RangeTimestampedDataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isViolation() {
        RangeTimestampedDataItemType optionalComponent = getViolationNode();
        if (optionalComponent == null)
        return null;
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        // Same read path as isBroken: null when the component or its value is missing, and
        // ClassCastException for non-Boolean content.
        return (Boolean) result;
    }

    @Override
    @Mandatory
    public void setViolation(Boolean value) throws StatusException {
        RangeTimestampedDataItemType optionalComponent = getViolationNode();
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting Violation failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public BaseDataVariableType getViolationChannelsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationChannels");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public NodeId[] getViolationChannels() {
        BaseDataVariableType optionalComponent = getViolationChannelsNode();
        if (optionalComponent == null)
        return null;
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        // The channel list is a separate node from the Violation flag, and nothing here checks
        // that the two agree.
        return (NodeId[]) result;
    }

    @Override
    @Mandatory
    public void setViolationChannels(NodeId[] value) throws StatusException {
        BaseDataVariableType optionalComponent = getViolationChannelsNode();
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting ViolationChannels failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getViolationNotAckedNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationNotAcked");
        // ViolationNotAcked is read and written like the other flags; nothing here clears it, and
        // acknowledge below only calls the method without changing any local value.
        return (RangeTimestampedDataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isViolationNotAcked() {
        RangeTimestampedDataItemType optionalComponent = getViolationNotAckedNode();
        if (optionalComponent == null)
        return null;
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (Boolean) result;
    }

    @Override
    @Mandatory
    public void setViolationNotAcked(Boolean value) throws StatusException {
        RangeTimestampedDataItemType optionalComponent = getViolationNotAckedNode();
        // A missing ViolationNotAcked component throws RuntimeException before any write is
        // attempted.
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting ViolationNotAcked failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public BaseDataVariableType getViolationNotAckedChannelsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationNotAckedChannels");
        // Each channel-list lookup uses the flag's name plus a Channels suffix; for example,
        // ViolationNotAcked becomes ViolationNotAckedChannels, and a mismatched name yields null
        // here.
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public NodeId[] getViolationNotAckedChannels() {
        BaseDataVariableType optionalComponent = getViolationNotAckedChannelsNode();
        if (optionalComponent == null)
        return null;
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (NodeId[]) result;
    }

    @Override
    @Mandatory
    public void setViolationNotAckedChannels(NodeId[] value) throws StatusException {
        BaseDataVariableType optionalComponent = getViolationNotAckedChannelsNode();
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting ViolationNotAckedChannels failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getWarningNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Warning");
        return (RangeTimestampedDataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isWarning() {
        RangeTimestampedDataItemType optionalComponent = getWarningNode();
        if (optionalComponent == null)
        return null;
        // Same checks as the other flag getters: null when there is no component, and
        // ClassCastException unless the value is a Boolean.
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (Boolean) result;
    }

    @Override
    @Mandatory
    public void setWarning(Boolean value) throws StatusException {
        RangeTimestampedDataItemType optionalComponent = getWarningNode();
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting Warning failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public BaseDataVariableType getWarningChannelsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "WarningChannels");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public NodeId[] getWarningChannels() {
        // Same checks as the other channel getters: null when there is no component, and
        // ClassCastException unless the value is a NodeId array.
        BaseDataVariableType optionalComponent = getWarningChannelsNode();
        if (optionalComponent == null)
        return null;
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (NodeId[]) result;
    }

    @Override
    @Mandatory
    public void setWarningChannels(NodeId[] value) throws StatusException {
        BaseDataVariableType optionalComponent = getWarningChannelsNode();
        // Writes the given array as the new WarningChannels value; the Warning flag itself stays
        // unchanged.
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting WarningChannels failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public UaMethod getAcknowledgeNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge");
        // Returns the method node for inspection; invoking it goes through acknowledge or
        // acknowledgeAsync, which use only its NodeId.
        return (UaMethod) getComponent(browseName);
    }

    @Override
    public void acknowledge() throws MethodCallStatusException, ServiceException {
        // getComponentId returns the child's NodeId without casting, and call invokes the method
        // with no input arguments; a failed call surfaces as MethodCallStatusException or
        // ServiceException.
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        call(methodId);
    }

    /**
     * Starts the same Acknowledge call without blocking and returns an AsyncResult that completes
     * when the server replies.
     */
    public AsyncResult<Void> acknowledgeAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        // The transformer turns the returned output variants into the result type, and it ignores
        // whatever variants arrive.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] variants) {
                // Null is the only value a Void result can hold.
                return null;
            }
        });
    }

}
