package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareOperator;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

/**
 * Type node 1002. It inherits Id, Name, Valid and Value from LogicBlockType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1002")
public abstract interface LogicComparisonType extends LogicBlockType
{
  /**
   * Constant is Optional and holds a Float.
   */
  public static final String CONSTANT = "Constant";
  /**
   * DeadBand is Mandatory and also holds a Float.
   */
  public static final String DEAD_BAND = "DeadBand";
  public static final String MODE = "Mode";
  /**
   * This Operator holds a LogicCompareOperator, not the LogicBoolOperator used by
   * LogicComparatorType.
   */
  public static final String OPERATOR = "Operator";
  /**
   * The double underscore in the Java name stands for the single underscore in the browse name, so
   * "Operand_Lhs" becomes OPERAND__LHS. Operand_Lhs is a Mandatory ValueReferenceType whose value
   * is a NodeId.
   */
  public static final String OPERAND__LHS = "Operand_Lhs";
  /**
   * Operand_Rhs is Optional, so an instance may carry only the left operand.
   */
  public static final String OPERAND__RHS = "Operand_Rhs";
  
  /**
   * Gets the ConstantNode Property node.
   */
  @Optional
  UaProperty getConstantNode();

  /**
   * Gets the value of the Constant child Property node.
   */
  @Optional
  Float getConstant() ;

   /**
   * Sets the value of the Constant child Property node.
   */  
  @Optional
  void setConstant(Float value) throws StatusException;
  /**
   * Gets the DeadBandNode Property node.
   */
  
  @Mandatory
  UaProperty getDeadBandNode();
  
  /**
   * Gets the value of the DeadBand child Property node.
   */
  @Mandatory
  Float getDeadBand() ;

   /**
   * Sets the value of the DeadBand child Property node.
   */  
  @Mandatory
  void setDeadBand(Float value) throws StatusException;
  /**
   * Gets the ModeNode Property node.
   */
  
  @Mandatory
  UaProperty getModeNode();
  
  /**
   * Gets the value of the Mode child Property node.
   */
  @Mandatory
  LogicCompareMode getMode() ;

   /**
   * Sets the value of the Mode child Property node.
   */  
  @Mandatory
  void setMode(LogicCompareMode value) throws StatusException;
  /**
   * Gets the OperatorNode Property node.
   */
  
  @Mandatory
  UaProperty getOperatorNode();
  
  /**
   * Gets the value of the Operator child Property node.
   */
  @Mandatory
  LogicCompareOperator getOperator() ;

   /**
   * Sets the value of the Operator child Property node.
   */  
  @Mandatory
  void setOperator(LogicCompareOperator value) throws StatusException;
  /**
   * The Operand_LhsNode Variable node
   */
  @Mandatory
    ValueReferenceType getOperand_LhsNode();
  /**
   * Gets the value of the Operand_Lhs child Variable node.
   */
  @Mandatory
  NodeId getOperand_Lhs() ;

   /**
   * Sets the value of the Operand_Lhs child Variable node.
   */  
  @Mandatory
  void setOperand_Lhs(NodeId value) throws StatusException;
  /**
   * The Operand_RhsNode Variable node
   */
  @Optional
    ValueReferenceType getOperand_RhsNode();
  /**
   * Gets the value of the Operand_Rhs child Variable node.
   */
  @Optional
  NodeId getOperand_Rhs() ;

   /**
   * Sets the value of the Operand_Rhs child Variable node.
   */  
  @Optional
  void setOperand_Rhs(NodeId value) throws StatusException;
}
