/*
 * Client-side view of a single comparison node: its optional Constant, its DeadBand, its compare
 * Mode and Operator, and its two operand references, with the left-hand one mandatory and the
 * right-hand one optional. Each value has a ...Node lookup by browse name in the device namespace,
 * a getter that returns null when the child is absent, and a setter that throws a RuntimeException
 * in that case. Scalar properties are read through getProperty and the operands through
 * getComponent. The two enumerations are decoded with Variant.asEnum rather than a plain cast.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.LogicCompareMode;
import de.telranix.pasw.device.umg801.opc.model.LogicCompareOperator;
import de.telranix.pasw.device.umg801.opc.model.LogicComparisonType;
import de.telranix.pasw.device.umg801.opc.model.ValueReferenceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1002")
public abstract class LogicComparisonTypeImplBase extends LogicBlockTypeImpl
        implements LogicComparisonType {

    /**
     * Protected, so nodes are built through the concrete LogicComparisonTypeImpl, which forwards
     * the same four values.
     */
    protected LogicComparisonTypeImplBase(AddressSpace addressSpace,
                                          NodeId nodeId,
                                          QualifiedName browseName,
                                          LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }


    /**
     * Constant is optional in the type model, so a null from this lookup or from getConstant is an
     * expected state, not only an error.
     */
    @Override
    @Optional
    public UaProperty getConstantNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Constant");
        return this.getProperty(browseName);
    }

    @Override
    @Optional
    public Float getConstant() {
        UaProperty node = this.getConstantNode();
        if (node == null) {
            return null;
        }
        // Unwraps the DataValue and the Variant to the raw object and casts it to Float. A server
        // value of another numeric type, such as Double, would make the cast throw.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Optional
    public void setConstant(Float value) throws StatusException {
        UaProperty node = this.getConstantNode();
        if (node == null) {
            // A caller can avoid this exception by checking getConstantNode for null before
            // setting the constant.
            throw new RuntimeException("Setting Constant failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getDeadBandNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "DeadBand");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public Float getDeadBand() {
        UaProperty node = this.getDeadBandNode();
        if (node == null) {
            return null;
        }
        // DeadBand is read with the same Float cast as Constant, but it is mandatory in the type
        // model.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Mandatory
    public void setDeadBand(Float value) throws StatusException {
        UaProperty node = this.getDeadBandNode();
        if (node == null) {
            throw new RuntimeException("Setting DeadBand failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getModeNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public LogicCompareMode getMode() {
        UaProperty node = this.getModeNode();
        if (node == null) {
            return null;
        }
        // Keeps the Variant, so asEnum can map the stored value to a LogicCompareMode constant.
        Variant value = ((UaVariable) node).getValue().getValue();
        return (LogicCompareMode) value.asEnum(LogicCompareMode.class);
    }

    @Override
    @Mandatory
    public void setMode(LogicCompareMode value) throws StatusException {
        UaProperty node = this.getModeNode();
        if (node == null) {
            throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    /**
     * Uses the same browse name, Operator, as the comparator type, but here the value decodes to
     * LogicCompareOperator rather than LogicBoolOperator.
     */
    @Override
    @Mandatory
    public UaProperty getOperatorNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Operator");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public LogicCompareOperator getOperator() {
        UaProperty node = this.getOperatorNode();
        if (node == null) {
            return null;
        }
        Variant value = ((UaVariable) node).getValue().getValue();
        return (LogicCompareOperator) value.asEnum(LogicCompareOperator.class);
    }

    @Override
    @Mandatory
    public void setOperator(LogicCompareOperator value) throws StatusException {
        UaProperty node = this.getOperatorNode();
        if (node == null) {
            throw new RuntimeException("Setting Operator failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public ValueReferenceType getOperand_LhsNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Operand_Lhs");
        // The operands are component variables of the reference type, not properties, hence
        // getComponent and the cast.
        return (ValueReferenceType) this.getComponent(browseName);
    }

    @Override
    @Mandatory
    public NodeId getOperand_Lhs() {
        ValueReferenceType node = this.getOperand_LhsNode();
        if (node == null) {
            return null;
        }
        // The operand variable holds a NodeId, so the returned value identifies another node
        // rather than carrying a number.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (NodeId) value;
    }

    @Override
    @Mandatory
    public void setOperand_Lhs(NodeId value) throws StatusException {
        ValueReferenceType node = this.getOperand_LhsNode();
        if (node == null) {
            throw new RuntimeException("Setting Operand_Lhs failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    /**
     * Optional in the type model, so this can return null, and setOperand_Rhs then throws.
     */
    @Override
    @Optional
    public ValueReferenceType getOperand_RhsNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Operand_Rhs");
        return (ValueReferenceType) this.getComponent(browseName);
    }

    @Override
    @Optional
    public NodeId getOperand_Rhs() {
        ValueReferenceType node = this.getOperand_RhsNode();
        if (node == null) {
            return null;
        }
        // Same NodeId unwrapping and cast as the left-hand operand.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (NodeId) value;
    }

    @Override
    @Optional
    public void setOperand_Rhs(NodeId value) throws StatusException {
        ValueReferenceType node = this.getOperand_RhsNode();
        if (node == null) {
            throw new RuntimeException("Setting Operand_Rhs failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

}
