/*
 * Client-side view of a comparator node that reads and writes the Invert flag, the minimal input
 * and output durations and the Boolean-operator setting, and that invokes the node's
 * CreateComparison, DeleteAllComparisons and DeleteComparison methods on the server. Properties
 * share one pattern: a ...Node method finds the child by browse name in the device namespace, the
 * getter returns null when the child is absent, and the setter throws. Each server method has a
 * blocking form, which throws MethodCallStatusException or ServiceException, and an Async form
 * that returns an AsyncResult. Both forms look up the method's NodeId by browse name on every
 * call.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.MethodArgumentTransformer;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.transport.AsyncResult;

import de.telranix.pasw.device.umg801.opc.model.LogicBoolOperator;
import de.telranix.pasw.device.umg801.opc.model.LogicComparatorType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=577")
public abstract class LogicComparatorTypeImplBase extends LogicBlockTypeImpl
        implements LogicComparatorType {

    /**
     * Protected, so instances come from the concrete LogicComparatorTypeImpl subclass, which
     * forwards the same four values.
     */
    protected LogicComparatorTypeImplBase(AddressSpace addressSpace,
                                          NodeId nodeId,
                                          QualifiedName browseName,
                                          LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }


    @Override
    @Mandatory
    public UaProperty getInvertNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Invert");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public Boolean isInvert() {
        UaProperty node = this.getInvertNode();
        if (node == null) {
            return null;
        }
        // Unwraps the DataValue, then the Variant, to the raw object. A non-Boolean value on the
        // server makes the cast throw ClassCastException.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (Boolean) value;
    }

    @Override
    @Mandatory
    public void setInvert(Boolean value) throws StatusException {
        UaProperty node = this.getInvertNode();
        if (node == null) {
            throw new RuntimeException("Setting Invert failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getMinimalInputDurationNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalInputDuration");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public UnsignedInteger getMinimalInputDuration() {
        UaProperty node = this.getMinimalInputDurationNode();
        if (node == null) {
            return null;
        }
        // The value is read as an UnsignedInteger and returned without any conversion or unit
        // scaling.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (UnsignedInteger) value;
    }

    @Override
    @Mandatory
    public void setMinimalInputDuration(UnsignedInteger value) throws StatusException {
        UaProperty node = this.getMinimalInputDurationNode();
        if (node == null) {
            // Throws before any node is touched, so no partial write happens when the child is
            // missing.
            throw new RuntimeException("Setting MinimalInputDuration failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getMinimalOutputDurationNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MinimalOutputDuration");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public UnsignedInteger getMinimalOutputDuration() {
        UaProperty node = this.getMinimalOutputDurationNode();
        if (node == null) {
            return null;
        }
        // Same unwrapping as the input duration. Both durations share the UnsignedInteger type and
        // the null-if-absent rule.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (UnsignedInteger) value;
    }

    @Override
    @Mandatory
    public void setMinimalOutputDuration(UnsignedInteger value) throws StatusException {
        UaProperty node = this.getMinimalOutputDurationNode();
        if (node == null) {
            throw new RuntimeException("Setting MinimalOutputDuration failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getOperatorNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Operator");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public LogicBoolOperator getOperator() {
        UaProperty node = this.getOperatorNode();
        if (node == null) {
            return null;
        }
        // Stops at the Variant instead of the raw object, so asEnum can turn the stored value into
        // the matching LogicBoolOperator constant.
        Variant value = ((UaVariable) node).getValue().getValue();
        return (LogicBoolOperator) value.asEnum(LogicBoolOperator.class);
    }

    @Override
    @Mandatory
    public void setOperator(LogicBoolOperator value) throws StatusException {
        UaProperty node = this.getOperatorNode();
        if (node == null) {
            throw new RuntimeException("Setting Operator failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaMethod getCreateComparisonNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparison");
        // Methods are object components, so this uses getComponent and casts the node to UaMethod
        // instead of going through getProperty.
        return (UaMethod) this.getComponent(browseName);
    }

    @Override
    public NodeId createComparison(
    ) throws MethodCallStatusException, ServiceException {
        // The method's NodeId is resolved from its browse name on every call rather than stored in
        // a field.
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparison"));

        // The call passes no input arguments. The transformer receives the output arguments and
        // returns the first one as a NodeId, so a reply with no outputs would make args[0] throw
        // ArrayIndexOutOfBoundsException.
        NodeId ret_0 = (NodeId) this.call(methodId, new MethodArgumentTransformer<NodeId>() {
            @Override
            public NodeId fromVariantArray(Variant[] args) {
                return (NodeId) args[0].getValue();
            }
        });
        return ret_0;
    }

    /**
     * Non-blocking counterpart of createComparison. It uses the same method lookup and the same
     * first-output transformer, but the NodeId arrives through the returned AsyncResult instead of
     * as a return value.
     */
    public AsyncResult<? extends NodeId> createComparisonAsync(
    ) {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "CreateComparison"));

        return this.callAsync(methodId, new MethodArgumentTransformer<NodeId>() {
            @Override
            public NodeId fromVariantArray(Variant[] args) {
                return (NodeId) args[0].getValue();
            }
        });
    }


    @Override
    @Mandatory
    public UaMethod getDeleteAllComparisonsNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparisons");
        return (UaMethod) this.getComponent(browseName);
    }

    @Override
    public void deleteAllComparisons(
    ) throws MethodCallStatusException, ServiceException {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparisons"));

        // The blocking call ignores any output arguments, because the caller gets no result from
        // this method.
        this.call(methodId);
    }

    public AsyncResult<Void> deleteAllComparisonsAsync(
    ) {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteAllComparisons"));

        // The asynchronous call gets a transformer that discards the outputs and yields null,
        // which types the result as AsyncResult<Void>.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] args) {
                return null;
            }
        });
    }


    @Override
    @Mandatory
    public UaMethod getDeleteComparisonNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparison");
        return (UaMethod) this.getComponent(browseName);
    }

    @Override
    public void deleteComparison(
            UnsignedInteger id
    ) throws MethodCallStatusException, ServiceException {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparison"));

        // The id is passed as the method's only input argument. The server decides which
        // comparison it selects.
        this.call(methodId, id);
    }

    public AsyncResult<Void> deleteComparisonAsync(
            UnsignedInteger id
    ) {
        NodeId methodId = this.getComponentId(this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeleteComparison"));

        // The transformer comes before id because the input arguments follow it as trailing
        // parameters.
        return this.callAsync(methodId, new MethodArgumentTransformer<Void>() {
            @Override
            public Void fromVariantArray(Variant[] args) {
                return null;
            }
        }, id);
    }

}
