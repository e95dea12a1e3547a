package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicBoolOperator;

/**
 * Type node 577. It inherits Id, Name, Valid and Value from LogicBlockType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=577")
public abstract interface LogicComparatorType extends LogicBlockType
{
  public static final String INVERT = "Invert";
  /**
   * Both durations are UnsignedInteger values, ranging from 0 to 4294967295.
   */
  public static final String MINIMAL_INPUT_DURATION = "MinimalInputDuration";
  public static final String MINIMAL_OUTPUT_DURATION = "MinimalOutputDuration";
  /**
   * Here Operator holds a LogicBoolOperator. In LogicComparisonType the same browse name holds a
   * LogicCompareOperator.
   */
  public static final String OPERATOR = "Operator";
  
  /**
   * Method browse names. CreateComparison returns a NodeId.
   */
  public static final String CREATE_COMPARISON = "CreateComparison";
  public static final String DELETE_ALL_COMPARISONS = "DeleteAllComparisons";
  /**
   * DeleteComparison takes a position as an UnsignedInteger, not the NodeId that CreateComparison
   * returns.
   */
  public static final String DELETE_COMPARISON = "DeleteComparison";
  
  
  /**
   * Gets the InvertNode Property node.
   */
  @Mandatory
  UaProperty getInvertNode();

  /**
   * Gets the value of the Invert child Property node.
   */
  @Mandatory
  Boolean isInvert() ;

   /**
   * Sets the value of the Invert child Property node.
   */  
  @Mandatory
  void setInvert(Boolean value) throws StatusException;
  /**
   * Gets the MinimalInputDurationNode Property node.
   */
  
  @Mandatory
  UaProperty getMinimalInputDurationNode();
  
  /**
   * Gets the value of the MinimalInputDuration child Property node.
   */
  @Mandatory
  UnsignedInteger getMinimalInputDuration() ;

   /**
   * Sets the value of the MinimalInputDuration child Property node.
   */  
  @Mandatory
  void setMinimalInputDuration(UnsignedInteger value) throws StatusException;
  /**
   * Gets the MinimalOutputDurationNode Property node.
   */
  
  @Mandatory
  UaProperty getMinimalOutputDurationNode();
  
  /**
   * Gets the value of the MinimalOutputDuration child Property node.
   */
  @Mandatory
  UnsignedInteger getMinimalOutputDuration() ;

   /**
   * Sets the value of the MinimalOutputDuration child Property node.
   */  
  @Mandatory
  void setMinimalOutputDuration(UnsignedInteger value) throws StatusException;
  /**
   * Gets the OperatorNode Property node.
   */
  
  @Mandatory
  UaProperty getOperatorNode();
  
  /**
   * Gets the value of the Operator child Property node.
   */
  @Mandatory
  LogicBoolOperator getOperator() ;

   /**
   * Sets the value of the Operator child Property node.
   */  
  @Mandatory
  void setOperator(LogicBoolOperator value) throws StatusException;
  /**
   * The CreateComparisonNode Method node
   */
  @Mandatory
  UaMethod getCreateComparisonNode();

  /**
   * The CreateComparison method call via method node instance.
   * 
   * Creates the comparison
   */
  NodeId createComparison() throws StatusException, ServiceException;
  /**
   * The DeleteAllComparisonsNode Method node
   */
  @Mandatory
  UaMethod getDeleteAllComparisonsNode();

  /**
   * The DeleteAllComparisons method call via method node instance.
   * 
   * Deletes all comparisons
   */  
  void deleteAllComparisons() throws StatusException, ServiceException;
  /**
   * The DeleteComparisonNode Method node
   */
  @Mandatory
  UaMethod getDeleteComparisonNode();

  /**
   * The DeleteComparison method call via method node instance.
   * 
   * Deletes a comparison
   * 
   * @param position the position param of type {@link UnsignedInteger}
   */  
  void deleteComparison(UnsignedInteger position) throws StatusException, ServiceException;
}
