package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;

/**
 * Comparison of two datapoints
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1002")
public interface LogicComparisonType extends LogicBlockType {
  /**
   * These are the browse names of the child nodes. The double underscore in the Java constant
   * names stands for the single underscore in the browse names Operand_Lhs and Operand_Rhs.
   */
  String CONSTANT = "Constant";
  /**
   * DeadBand is mandatory, so every comparison carries a dead band even when Operator is Unchanged
   * or Changed.
   */
  String DEAD_BAND = "DeadBand";
  String MODE = "Mode";
  String OPERATOR = "Operator";
  /**
   * The left operand is mandatory and the right one optional, because a comparison can take its
   * right side from Constant instead.
   */
  String OPERAND__LHS = "Operand_Lhs";
  String OPERAND__RHS = "Operand_Rhs";

  /**
   * Constant value used as RHS of the test if present.
  **/
  @Optional
  UaProperty getConstantNode();

  /**
   * Constant value used as RHS of the test if present.
  **/
  @Optional
  Float getConstant();

  /**
   * Constant value used as RHS of the test if present.
  **/
  @Optional
  void setConstant(Float value) throws StatusException;

  /**
   * Dead band for state change
  **/
  @Mandatory
  UaProperty getDeadBandNode();

  /**
   * Dead band for state change
  **/
  @Mandatory
  Float getDeadBand();

  /**
   * Dead band for state change
  **/
  @Mandatory
  void setDeadBand(Float value) throws StatusException;

  /**
   * Comparison mode
  **/
  @Mandatory
  UaProperty getModeNode();

  /**
   * Comparison mode
  **/
  @Mandatory
  LogicCompareMode getMode();

  /**
   * Comparison mode
  **/
  @Mandatory
  void setMode(LogicCompareMode value) throws StatusException;

  /**
   * Mathematical operator used for comparison
  **/
  @Mandatory
  UaProperty getOperatorNode();

  /**
   * Mathematical operator used for comparison
  **/
  @Mandatory
  LogicCompareOperator getOperator();

  /**
   * Mathematical operator used for comparison
  **/
  @Mandatory
  void setOperator(LogicCompareOperator value) throws StatusException;

  /**
   * Left side of the test condition. Must guid a unified path
  **/
  @Mandatory
  ValueReferenceType getOperand_LhsNode();

  /**
   * Left side of the test condition. Must guid a unified path
  **/
  @Mandatory
  NodeId getOperand_Lhs();

  /**
   * Left side of the test condition. Must guid a unified path
  **/
  @Mandatory
  void setOperand_Lhs(NodeId value) throws StatusException;

  /**
   * Right side of the test condition if Constant is not present. Must guid a unified path
  **/
  @Optional
  ValueReferenceType getOperand_RhsNode();

  /**
   * Right side of the test condition if Constant is not present. Must guid a unified path
  **/
  @Optional
  NodeId getOperand_Rhs();

  /**
   * Right side of the test condition if Constant is not present. Must guid a unified path
  **/
  @Optional
  void setOperand_Rhs(NodeId value) throws StatusException;
}
