/*
 * Client-side access to an OPC UA object of the type with id i=88 in the device's public
 * namespace, giving typed access to its child nodes and to one method. Each child is found again
 * on every call by a browse name qualified with the namespace URI: getProperty for the two tariff
 * properties, getComponent for the energy counter variables. No field holds any node, so each
 * getter and setter repeats its lookup. Value getters unwrap the node's DataValue, setters pass
 * the value to the node, and delete runs the server method either blocking or through deleteAsync.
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
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.EnergyType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.EnergyCounterType;

/**
 * Ties this class to the type definition node (namespace URI plus numeric id i=88); being
 * abstract, it only takes effect through a concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=88")
public abstract class EnergyTypeImplBase extends BaseObjectTypeImpl implements EnergyType {
    /**
     * Protected, so only subclasses or this package can build an instance; the parameters go to
     * the base class unchanged.
     */
    protected EnergyTypeImplBase(UaNode.Parameters p) {
        super(p);
    }

    /**
     * Looks up the property child with browse name Tariff in the public namespace; the getter and
     * setter below treat a null result as a missing node.
     */
    @Override
    @Mandatory
    public UaProperty getTariffNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Tariff");
        return getProperty(qn);
    }

    /**
     * Unwraps three levels: UaVariable.getValue() gives the DataValue, its getValue() the Variant,
     * and that Variant's getValue() the raw Object, which is cast to NodeId. Returns null when the
     * property is missing or the variant holds null; a value of another type throws
     * ClassCastException.
     */
    @Override
    @Mandatory
    public NodeId getTariff() {
        UaProperty node = getTariffNode();
        if (node == null) {
            return null;
        }
        return (NodeId) ((UaVariable)node).getValue().getValue().getValue();
    }

    /**
     * Throws an unchecked RuntimeException when the property is missing, instead of doing nothing;
     * otherwise passes the NodeId to the node's setValue and leaves any StatusException to the
     * caller.
     */
    @Override
    @Mandatory
    public void setTariff(NodeId _value) throws StatusException {
        UaProperty node = getTariffNode();
        if(node == null) {
            throw new RuntimeException("Setting Tariff failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same property lookup as getTariffNode, keyed by browse name TariffNumber.
     */
    @Override
    @Mandatory
    public UaProperty getTariffNumberNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "TariffNumber");
        return getProperty(qn);
    }

    /**
     * Same unwrap chain as getTariff, with the cast to UnsignedShort: a Variant holding
     * UnsignedShort 2 comes back as that object, while one holding an Integer throws
     * ClassCastException.
     */
    @Override
    @Mandatory
    public UnsignedShort getTariffNumber() {
        UaProperty node = getTariffNumberNode();
        if (node == null) {
            return null;
        }
        return (UnsignedShort) ((UaVariable)node).getValue().getValue().getValue();
    }

    /**
     * Same rule as setTariff: a RuntimeException if the property is missing, otherwise the value
     * goes to setValue.
     */
    @Override
    @Mandatory
    public void setTariffNumber(UnsignedShort _value) throws StatusException {
        UaProperty node = getTariffNumberNode();
        if(node == null) {
            throw new RuntimeException("Setting TariffNumber failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Counters are components, not properties, so they are found with getComponent. The result is
     * cast to EnergyCounterType, so a component of another type under this browse name throws
     * ClassCastException rather than returning null.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWPNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WP");
        return (EnergyCounterType) getComponent(qn);
    }

    /**
     * The counter node is cast to UaVariable to read its value, which must be a Double. Null means
     * either the component is missing or it holds no value.
     */
    @Override
    @Mandatory
    public Double getWP() {
        EnergyCounterType node = getWPNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    /**
     * A missing component makes this throw a RuntimeException; otherwise the Double goes to the
     * counter's setValue.
     */
    @Override
    @Mandatory
    public void setWP(Double _value) throws StatusException {
        EnergyCounterType node = getWPNode();
        if(node == null) {
            throw new RuntimeException("Setting WP failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same getComponent lookup and cast as getWPNode, keyed by browse name WP_Cons; the getter and
     * setter below behave like getWP and setWP.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWP_ConsNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WP_Cons");
        return (EnergyCounterType) getComponent(qn);
    }

    /**
     * Returns null for a missing component or an empty value, and throws ClassCastException for a
     * non-Double value.
     */
    @Override
    @Mandatory
    public Double getWP_Cons() {
        EnergyCounterType node = getWP_ConsNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWP_Cons(Double _value) throws StatusException {
        EnergyCounterType node = getWP_ConsNode();
        if(node == null) {
            throw new RuntimeException("Setting WP_Cons failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WP_Supp, with its getter and setter following
     * the same rules.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWP_SuppNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WP_Supp");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWP_Supp() {
        EnergyCounterType node = getWP_SuppNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWP_Supp(Double _value) throws StatusException {
        EnergyCounterType node = getWP_SuppNode();
        if(node == null) {
            throw new RuntimeException("Setting WP_Supp failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WQ; the following getter and setter behave
     * like getWP and setWP.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWQNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWQ() {
        EnergyCounterType node = getWQNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWQ(Double _value) throws StatusException {
        EnergyCounterType node = getWQNode();
        if(node == null) {
            throw new RuntimeException("Setting WQ failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WQ_ConsCap.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWQ_ConsCapNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_ConsCap");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWQ_ConsCap() {
        EnergyCounterType node = getWQ_ConsCapNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWQ_ConsCap(Double _value) throws StatusException {
        EnergyCounterType node = getWQ_ConsCapNode();
        if(node == null) {
            throw new RuntimeException("Setting WQ_ConsCap failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WQ_ConsInd.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWQ_ConsIndNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_ConsInd");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWQ_ConsInd() {
        EnergyCounterType node = getWQ_ConsIndNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWQ_ConsInd(Double _value) throws StatusException {
        EnergyCounterType node = getWQ_ConsIndNode();
        if(node == null) {
            throw new RuntimeException("Setting WQ_ConsInd failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WQ_SuppCap.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWQ_SuppCapNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_SuppCap");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWQ_SuppCap() {
        EnergyCounterType node = getWQ_SuppCapNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWQ_SuppCap(Double _value) throws StatusException {
        EnergyCounterType node = getWQ_SuppCapNode();
        if(node == null) {
            throw new RuntimeException("Setting WQ_SuppCap failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WQ_SuppInd.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWQ_SuppIndNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WQ_SuppInd");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWQ_SuppInd() {
        EnergyCounterType node = getWQ_SuppIndNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWQ_SuppInd(Double _value) throws StatusException {
        EnergyCounterType node = getWQ_SuppIndNode();
        if(node == null) {
            throw new RuntimeException("Setting WQ_SuppInd failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Same lookup as getWPNode, keyed by browse name WS; its getter and setter follow the same
     * null and exception rules.
     */
    @Override
    @Mandatory
    public EnergyCounterType getWSNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "WS");
        return (EnergyCounterType) getComponent(qn);
    }

    @Override
    @Mandatory
    public Double getWS() {
        EnergyCounterType node = getWSNode();
        if (node == null) {
            return null;
        }
        return (Double) ((UaVariable)node).getValue().getValue().getValue();
    }

    @Override
    @Mandatory
    public void setWS(Double _value) throws StatusException {
        EnergyCounterType node = getWSNode();
        if(node == null) {
            throw new RuntimeException("Setting WS failed, the Optional node does not exist)");
        }

        ((UaVariable)node).setValue(_value);
    }

    /**
     * Returns the Delete method node itself, cast to UaMethod, for inspection. Calling it goes
     * through delete or deleteAsync, which resolve only its NodeId.
     */
    @Override
    @Mandatory
    public UaMethod getDeleteNode() {
        QualifiedName qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Delete");
        return (UaMethod) getComponent(qn);
    }

    /**
     * Resolves the NodeId of the Delete component and calls it through the base class with no
     * input arguments, blocking until it returns. Failures surface as the declared
     * MethodCallStatusException or ServiceException.
     */
    @Override
    public void delete() throws MethodCallStatusException, ServiceException {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
        call(methodId);
    }

    /**
     * Non-blocking form of delete: callAsync returns an AsyncResult at once, and the transformer
     * ignores any output values and yields null, matching the Void result type.
     */
    public AsyncResult<Void> deleteAsync() {
        NodeId methodId = getComponentId(getQualifiedName("https://opc.telranix.de/umg801/public", "Delete"));
        return callAsync(methodId, new MethodArgumentTransformer<Void>() {
                            @Override
                            public Void fromVariantArray(Variant[] _values) {
                                return null;
                            }
                        });
    }

}
