package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareOperator;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LogicComparisonType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

/**
 * Comparison block for numerical data
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1002")
public abstract class LogicComparisonTypeImplBase extends LogicBlockTypeImpl implements LogicComparisonType {

  /**
   * Numeric comparison block. It shares Id, Name, Valid and Value with the comparator, but its
   * Operator property uses a different enum type.
   */
  protected LogicComparisonTypeImplBase(UaNode.Parameters _params) {
    super(_params);
  }

  /**
   * Get the Constant node.
   * 
   * @return the Constant node or null, if it does not exist.
   */
  @Override
  @Optional
  public UaProperty getConstantNode() {
    // Constant is optional, so this may return null. Check it before calling setConstant, which
    // throws when the node is absent.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Constant");
    return getProperty(_qn);
  }

  /**
   * Constant value for the right side of the comparison. When a constant is set, Operand_Rhs is ignored.
   * @return the property value.
   */
  @Override
  @Optional
  public Float getConstant() {
    UaProperty _n = getConstantNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    // The constant is a 32-bit Float, matching how operands are processed. A Double held by the
    // node would throw ClassCastException here.
    return (Float)_v;
  }

  /**
   * Constant value for the right side of the comparison. When a constant is set, Operand_Rhs is ignored.
   * @param value the property value.
   */
  @Override
  @Optional
  public void setConstant(Float value) throws StatusException {
    UaProperty _n = getConstantNode();
    if (_n == null) {
      throw new RuntimeException("Setting Constant failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the DeadBand node.
   * 
   * @return the DeadBand node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getDeadBandNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "DeadBand");
    return getProperty(_qn);
  }

  /**
   * Width of hysteresis band around threshold of comparison
   * @return the property value.
   */
  @Override
  @Mandatory
  public Float getDeadBand() {
    UaProperty _n = getDeadBandNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (Float)_v;
  }

  /**
   * Width of hysteresis band around threshold of comparison
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setDeadBand(Float value) throws StatusException {
    UaProperty _n = getDeadBandNode();
    if (_n == null) {
      throw new RuntimeException("Setting DeadBand failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Mode node.
   * 
   * @return the Mode node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getModeNode() {
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
    return getProperty(_qn);
  }

  /**
   * Whether the left and right operands when {@code Operand_Rhs} and {@code Constant} are set should be compared in the current cycle, preset to the last cycle,
 or preset to the second last cycle.
   * @return the property value.
   */
  @Override
  @Mandatory
  public LogicCompareMode getMode() {
    UaProperty _n = getModeNode();
    if (_n == null) {
      return null;
    }
    Variant _v = _n.getValue().getValue();
    // Mode is carried as an enumeration number and converted with asEnum into LogicCompareMode.
    return (LogicCompareMode)_v.asEnum(LogicCompareMode.class);
  }

  /**
   * Whether the left and right operands when {@code Operand_Rhs} and {@code Constant} are set should be compared in the current cycle, preset to the last cycle,
 or preset to the second last cycle.
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setMode(LogicCompareMode value) throws StatusException {
    UaProperty _n = getModeNode();
    if (_n == null) {
      throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Operator node.
   * 
   * @return the Operator node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public UaProperty getOperatorNode() {
    // Same browse name as the comparator's Operator, but here it holds a LogicCompareOperator, so
    // the two getters are not interchangeable.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Operator");
    return getProperty(_qn);
  }

  /**
   * Comparison Operator to be applied to left and right operand
   * @return the property value.
   */
  @Override
  @Mandatory
  public LogicCompareOperator getOperator() {
    UaProperty _n = getOperatorNode();
    if (_n == null) {
      return null;
    }
    Variant _v = _n.getValue().getValue();
    return (LogicCompareOperator)_v.asEnum(LogicCompareOperator.class);
  }

  /**
   * Comparison Operator to be applied to left and right operand
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setOperator(LogicCompareOperator value) throws StatusException {
    UaProperty _n = getOperatorNode();
    if (_n == null) {
      throw new RuntimeException("Setting Operator failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Operand_Lhs node.
   * 
   * @return the Operand_Lhs node or null, if it does not exist.
   */
  @Override
  @Mandatory
  public ValueReferenceType getOperand_LhsNode() {
    // The operand is a ValueReferenceType component. Its value is a NodeId referring to the
    // operand data, not the data itself.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Operand_Lhs");
    return (ValueReferenceType)getComponent(_qn);
  }

  /**
   * left operand of comparison; data is beeing processed as 32-bit IEEE-754 Floats; BAD_TYPE_MISMATCH if not convertible
   * @return the property value.
   */
  @Override
  @Mandatory
  public NodeId getOperand_Lhs() {
    ValueReferenceType _n = getOperand_LhsNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (NodeId)_v;
  }

  /**
   * left operand of comparison; data is beeing processed as 32-bit IEEE-754 Floats; BAD_TYPE_MISMATCH if not convertible
   * @param value the property value.
   */
  @Override
  @Mandatory
  public void setOperand_Lhs(NodeId value) throws StatusException {
    ValueReferenceType _n = getOperand_LhsNode();
    if (_n == null) {
      throw new RuntimeException("Setting Operand_Lhs failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }

  /**
   * Get the Operand_Rhs node.
   * 
   * @return the Operand_Rhs node or null, if it does not exist.
   */
  @Override
  @Optional
  public ValueReferenceType getOperand_RhsNode() {
    // Operand_Rhs is optional. When it is absent the getter returns null and the setter throws.
    QualifiedName _qn = getQualifiedName("https://opc.telranix.de/umg801/public", "Operand_Rhs");
    return (ValueReferenceType)getComponent(_qn);
  }

  /**
   * right operand of comparison; data is beeing processed as 32-bit IEEE-754 Floats; BAD_TYPE_MISMATCH if not convertible
   * @return the property value.
   */
  @Override
  @Optional
  public NodeId getOperand_Rhs() {
    ValueReferenceType _n = getOperand_RhsNode();
    if (_n == null) {
      return null;
    }
    Object _v = _n.getValue().getValue().getValue();
    return (NodeId)_v;
  }

  /**
   * right operand of comparison; data is beeing processed as 32-bit IEEE-754 Floats; BAD_TYPE_MISMATCH if not convertible
   * @param value the property value.
   */
  @Override
  @Optional
  public void setOperand_Rhs(NodeId value) throws StatusException {
    ValueReferenceType _n = getOperand_RhsNode();
    if (_n == null) {
      throw new RuntimeException("Setting Operand_Rhs failed, the Optional node does not exist)");
    }
    _n.setValue(value);
  }
}
