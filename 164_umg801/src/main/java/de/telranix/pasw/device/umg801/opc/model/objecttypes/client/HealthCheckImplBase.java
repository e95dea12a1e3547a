/*
 * Client-side access to objects of type i=1038: boolean status flags, one Float measurement and an
 * Acknowledge method. Each child is looked up on every call by browse name through getComponent.
 * One flag is marked Mandatory and the rest Optional, yet every getter answers a missing child
 * with null and every setter with a RuntimeException. Acknowledge runs either blocking or as an
 * AsyncResult whose outputs are discarded.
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
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.HealthCheck;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;

/**
 * Abstract base carrying the same type id as HealthCheckImpl, the subclass that is actually
 * instantiated.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1038")
public abstract class HealthCheckImplBase extends BaseObjectTypeImpl implements HealthCheck {
    protected HealthCheckImplBase(UaNode.Parameters p) {
        super(p);
    }

    /**
     * Finds the RatedCurrentExceeded component and casts it to DataItemType, so a component of
     * another type throws ClassCastException.
     */
    @Override
    @Mandatory
    public DataItemType getRatedCurrentExceededNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "RatedCurrentExceeded");
        return (DataItemType) getComponent(qn);
    }

    /**
     * Unwraps DataValue, then Variant, then Object, and casts the result to Boolean. Returns null,
     * not false, when the component is missing or the value is empty, so callers must check for
     * null before unboxing.
     */
    @Override
    @Mandatory
    public Boolean isRatedCurrentExceeded() {
        DataItemType node = getRatedCurrentExceededNode();
        if (node == null) {
            return null;
        }
        return (Boolean) ((UaVariable)node).getValue().getValue().getValue();
    }

    /**
     * A missing component triggers a RuntimeException; otherwise the flag goes to setValue, and
     * any StatusException reaches the caller.
     */
    @Override
    @Mandatory
    public void setRatedCurrentExceeded(Boolean _value) throws StatusException {
        DataItemType node = getRatedCurrentExceededNode();
        if(node == null) {
            throw new RuntimeException("Setting RatedCurrentExceeded failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Optional child: getComponent may find nothing, and the getter and setter below then return
     * null or throw.
     */
    @Override
    @Optional
    public MeasurementMinMaxAvgType getULPERmsNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "ULPERms");
        return (MeasurementMinMaxAvgType) getComponent(qn);
    }

    /**
     * Same unwrap chain with the cast to Float; for example a Variant holding 230.5f is returned
     * as that Float, while a Double value would throw ClassCastException.
     */
    @Override
    @Optional
    public Float getULPERms() {
        MeasurementMinMaxAvgType node = getULPERmsNode();
        if (node == null) {
            return null;
        }
        return (Float) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Optional
    public void setULPERms(Float _value) throws StatusException {
        MeasurementMinMaxAvgType node = getULPERmsNode();
        if(node == null) {
            throw new RuntimeException("Setting ULPERms failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same DataItemType lookup as getRatedCurrentExceededNode, keyed by browse name
     * VoltageMismatch.
     */
    @Override
    @Optional
    public DataItemType getVoltageMismatchNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageMismatch");
        return (DataItemType) getComponent(qn);
    }

    /**
     * Same null and cast rules as isRatedCurrentExceeded.
     */
    @Override
    @Optional
    public Boolean isVoltageMismatch() {
        DataItemType node = getVoltageMismatchNode();
        if (node == null) {
            return null;
        }
        return (Boolean) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Optional
    public void setVoltageMismatch(Boolean _value) throws StatusException {
        DataItemType node = getVoltageMismatchNode();
        if(node == null) {
            throw new RuntimeException("Setting VoltageMismatch failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup, keyed by browse name VoltageMismatchNotAcked; its getter and setter follow the
     * Boolean rules above.
     */
    @Override
    @Optional
    public DataItemType getVoltageMismatchNotAckedNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageMismatchNotAcked");
        return (DataItemType) getComponent(qn);
    }

    @Override
    @Optional
    public Boolean isVoltageMismatchNotAcked() {
        DataItemType node = getVoltageMismatchNotAckedNode();
        if (node == null) {
            return null;
        }
        return (Boolean) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Optional
    public void setVoltageMismatchNotAcked(Boolean _value) throws StatusException {
        DataItemType node = getVoltageMismatchNotAckedNode();
        if(node == null) {
            throw new RuntimeException("Setting VoltageMismatchNotAcked failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Returns the method node itself, cast to UaMethod; a call goes through acknowledge or
     * acknowledgeAsync instead.
     */
    @Override
    @Optional
    public UaMethod getAcknowledgeNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge");
        return (UaMethod) getComponent(qn);
    }

    /**
     * Resolves the Acknowledge method's NodeId and calls it with no arguments, blocking until it
     * returns; failures surface as the declared exceptions.
     */
    @Override
    public void acknowledge() throws MethodCallStatusException, ServiceException {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        call(methodId);
    }

    /**
     * Non-blocking form: it returns at once, and the transformer discards any outputs and
     * completes with null.
     */
    public AsyncResult<Void> acknowledgeAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Acknowledge"));
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
                            @Override
                            public Void fromVariantArray(Variant[] _values) {
                                return null;
                            }
                        });
    }

}
