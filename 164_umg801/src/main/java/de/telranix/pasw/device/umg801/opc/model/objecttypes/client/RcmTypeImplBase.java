/*
 * Client-side view of an RCM object node in an OPC UA address space, with typed read, write and
 * call access to its children. Each accessor finds its child by browse name in the model
 * namespace, with no cached state, so every call repeats the lookup on this node. Getters unwrap
 * DataValue, then Variant, then the raw value, and return null when the child or its value is
 * missing. Setters write through the same child node and throw an unchecked exception when it is
 * missing. Acknowledge is a server method invoked on this object, either blocking or
 * asynchronously.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RcmBreakDetectionType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RcmThresholdType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.RcmType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

/**
 * Ties this class to the RCM type definition node in the model namespace; the concrete subclass
 * repeats the same id, so nodes of that type can be mapped to an implementation class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=813")
public abstract class RcmTypeImplBase extends BaseObjectTypeImpl implements RcmType {
    /**
     * Only subclasses can call this constructor; the node parameters pass to BaseObjectTypeImpl
     * unchanged.
     */
    protected RcmTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public UaProperty getMinimalInputDurationNode() {
        // Children are matched by namespace URI plus browse name, not by node id, so the lookup
        // does not depend on the numeric ids a server assigns to instance children.
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalInputDuration");
        // The value getter and setter below both handle a null here as a missing property.
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public UnsignedInteger getMinimalInputDuration() {
        final UaProperty n = getMinimalInputDurationNode();
        if (n == null)
        return null;
        // Reading goes DataValue, then Variant, then the Java object; an empty Variant gives null,
        // because casting null succeeds, while a value of another Java type throws
        // ClassCastException.
        final Object value = (UnsignedInteger)(Object)((UaVariable)n).getValue().getValue().getValue();
        return (UnsignedInteger)value;
    }

    @Override
    @Mandatory
    public void setMinimalInputDuration(final UnsignedInteger value) throws StatusException {
        final UaProperty n = getMinimalInputDurationNode();
        // The missing-node case is an unchecked RuntimeException, not the declared
        // StatusException, so a caller that catches only StatusException will not catch it.
        if (n == null)
        throw new RuntimeException("Setting MinimalInputDuration failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getWarningLevelNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "WarningLevel");
        return getProperty(qname);
    }

    @Override
    @Mandatory
    public Float getWarningLevel() {
        final UaProperty n = getWarningLevelNode();
        if (n == null)
        return null;
        // An OPC UA Float arrives as java.lang.Float; the boxed return type lets null mean absent.
        final Object value = (Float)((UaVariable)n).getValue().getValue().getValue();
        return (Float)value;
    }

    @Override
    @Mandatory
    public void setWarningLevel(final Float value) throws StatusException {
        final UaProperty n = getWarningLevelNode();
        if (n == null)
        throw new RuntimeException("Setting WarningLevel failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public TimestampedDataItemType getIndicationsNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Indications");
        // getComponent returns a general node type, and the cast through Object lets it become the
        // variable type; a child of another class would throw ClassCastException here.
        return (TimestampedDataItemType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public RcmIndication[] getIndications() {
        final TimestampedDataItemType n = getIndicationsNode();
        if (n == null)
        return null;
        final Variant encodedValue = ((UaVariable)n).getValue().getValue();
        // asEnum maps the encoded integer values to RcmIndication constants, and the result is
        // cast to an array, so the node must hold an array; a scalar value would fail the cast.
        return (RcmIndication[])encodedValue.asEnum(RcmIndication.class);
    }

    @Override
    @Mandatory
    public void setIndications(final RcmIndication[] value) throws StatusException {
        final TimestampedDataItemType n = getIndicationsNode();
        if (n == null)
        throw new RuntimeException("Setting Indications failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public BaseDataVariableType getValidNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Valid");
        // Valid is a component variable, not a property, so it is found with getComponent rather
        // than getProperty.
        return (BaseDataVariableType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public Boolean isValid() {
        final BaseDataVariableType n = getValidNode();
        if (n == null)
        return null;
        final Object value = (Boolean)((UaVariable)n).getValue().getValue().getValue();
        // The Boolean return has three outcomes: true, false, or null when the node or its value
        // is missing.
        return (Boolean)value;
    }

    @Override
    @Mandatory
    public void setValid(final Boolean value) throws StatusException {
        final BaseDataVariableType n = getValidNode();
        if (n == null)
        throw new RuntimeException("Setting Valid failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getViolationNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Violation");
        // Violation and Warning use the range variant of the timestamped item type, while the
        // NotAcked flags use the plain one.
        return (RangeTimestampedDataItemType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public Boolean isViolation() {
        final RangeTimestampedDataItemType n = getViolationNode();
        if (n == null)
        return null;
        final Object value = (Boolean)((UaVariable)n).getValue().getValue().getValue();
        // The state is returned as the server last reported it in this node's value; no local
        // logic combines it with the acknowledgement flags.
        return (Boolean)value;
    }

    @Override
    @Mandatory
    public void setViolation(final Boolean value) throws StatusException {
        final RangeTimestampedDataItemType n = getViolationNode();
        if (n == null)
        throw new RuntimeException("Setting Violation failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public TimestampedDataItemType getViolationNotAckedNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "ViolationNotAcked");
        // ViolationNotAcked is a separate Boolean node from Violation, so a reader must query both
        // to tell an active violation from an unacknowledged one.
        return (TimestampedDataItemType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public Boolean isViolationNotAcked() {
        final TimestampedDataItemType n = getViolationNotAckedNode();
        if (n == null)
        return null;
        final Object value = (Boolean)((UaVariable)n).getValue().getValue().getValue();
        return (Boolean)value;
    }

    @Override
    @Mandatory
    public void setViolationNotAcked(final Boolean value) throws StatusException {
        final TimestampedDataItemType n = getViolationNotAckedNode();
        if (n == null)
        throw new RuntimeException("Setting ViolationNotAcked failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getWarningNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Warning");
        return (RangeTimestampedDataItemType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public Boolean isWarning() {
        final RangeTimestampedDataItemType n = getWarningNode();
        if (n == null)
        return null;
        final Object value = (Boolean)((UaVariable)n).getValue().getValue().getValue();
        return (Boolean)value;
    }

    @Override
    @Mandatory
    public void setWarning(final Boolean value) throws StatusException {
        final RangeTimestampedDataItemType n = getWarningNode();
        if (n == null)
        throw new RuntimeException("Setting Warning failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Mandatory
    public TimestampedDataItemType getWarningNotAckedNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "WarningNotAcked");
        return (TimestampedDataItemType)(Object)getComponent(qname);
    }

    @Override
    @Mandatory
    public Boolean isWarningNotAcked() {
        final TimestampedDataItemType n = getWarningNotAckedNode();
        if (n == null)
        return null;
        final Object value = (Boolean)((UaVariable)n).getValue().getValue().getValue();
        return (Boolean)value;
    }

    @Override
    @Mandatory
    public void setWarningNotAcked(final Boolean value) throws StatusException {
        final TimestampedDataItemType n = getWarningNotAckedNode();
        if (n == null)
        throw new RuntimeException("Setting WarningNotAcked failed, the Optional node does not exist)");
        ((UaVariable)n).setValue(value);
    }

    @Override
    @Optional
    public RcmBreakDetectionType getBreakDetectionNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "BreakDetection");
        // BreakDetection is the only child here marked Optional, so a null return is an expected
        // result that callers must check before use.
        return (RcmBreakDetectionType)getComponent(qname);
    }

    @Override
    @Mandatory
    public RcmThresholdType getThresholdNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Threshold");
        // The threshold settings are a nested object, so callers read them through the returned
        // node's own accessors.
        return (RcmThresholdType)getComponent(qname);
    }

    @Override
    @Mandatory
    public UaMethod getAcknowledgeNode() {
        final QualifiedName qname = getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge");
        // This returns only the method node, for example to inspect its metadata; invoking it goes
        // through acknowledge or acknowledgeAsync.
        return (UaMethod)(Object)getComponent(qname);
    }

    @Override
    public void acknowledge() throws MethodCallStatusException, ServiceException {
        // The method id is found by browse name and then called on this object with no input
        // arguments; the call blocks until the server answers, and a bad result surfaces as
        // MethodCallStatusException or ServiceException.
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        call(methodId
        );
    }

    public AsyncResult<Void> acknowledgeAsync() {
        final NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        // Same lookup as acknowledge, but it returns at once; the transformer turns the output
        // arguments into the future's value.
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(final Variant[] results) {
                // Any output values are discarded, so the future completes with null on success.
                return null;
            }
        }
        );
    }
}
