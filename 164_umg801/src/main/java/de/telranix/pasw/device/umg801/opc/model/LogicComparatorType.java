/*
 * Extends the logic block type with comparison settings and operations: an Invert flag, minimal
 * input and output durations as UnsignedInteger, and the LogicBoolOperator that combines the
 * comparisons. Three method nodes let clients create a comparison, getting back the new node's
 * NodeId, delete one by index, or delete all of them. Each setting is a property with node, value
 * and setter accessors, and each operation declares both StatusException and ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Ausgang verknüpft mehrerer Vergleiche
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=577")
public interface LogicComparatorType extends LogicBlockType {
  static final String INVERT = "Invert";

  static final String MINIMAL_INPUT_DURATION = "MinimalInputDuration";

  static final String MINIMAL_OUTPUT_DURATION = "MinimalOutputDuration";

  static final String OPERATOR = "Operator";

  static final String CREATE_COMPARISON = "CreateComparison";

  static final String DELETE_ALL_COMPARISONS = "DeleteAllComparisons";

  static final String DELETE_COMPARISON = "DeleteComparison";

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getInvertNode();

  @Mandatory
  java.lang.Boolean isInvert();

  @Mandatory
  public void setInvert(java.lang.Boolean value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getMinimalInputDurationNode();

  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedInteger getMinimalInputDuration();

  @Mandatory
  public void setMinimalInputDuration(com.prosysopc.ua.stack.builtintypes.UnsignedInteger value)
      throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getMinimalOutputDurationNode();

  @Mandatory
  com.prosysopc.ua.stack.builtintypes.UnsignedInteger getMinimalOutputDuration();

  @Mandatory
  public void setMinimalOutputDuration(com.prosysopc.ua.stack.builtintypes.UnsignedInteger value)
      throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.nodes.UaProperty getOperatorNode();

  /**
   * Returns the operator as a LogicBoolOperator constant, whose codes are And 0, Or 1 and Xor 2.
   */
  @Mandatory
  LogicBoolOperator getOperator();

  @Mandatory
  public void setOperator(LogicBoolOperator value) throws com.prosysopc.ua.StatusException;

  @Mandatory
  com.prosysopc.ua.nodes.UaMethod getCreateComparisonNode();

  public com.prosysopc.ua.stack.builtintypes.NodeId createComparison()
      throws com.prosysopc.ua.StatusException, com.prosysopc.ua.ServiceException;

  @Mandatory
  com.prosysopc.ua.nodes.UaMethod getDeleteAllComparisonsNode();

  public void deleteAllComparisons() throws com.prosysopc.ua.StatusException, com.prosysopc.ua.ServiceException;

  @Mandatory
  com.prosysopc.ua.nodes.UaMethod getDeleteComparisonNode();

  /**
   * Identifies the comparison to remove by an UnsignedInteger index, not by the NodeId that
   * createComparison returns.
   */
  public void deleteComparison(com.prosysopc.ua.stack.builtintypes.UnsignedInteger index)
      throws com.prosysopc.ua.StatusException, com.prosysopc.ua.ServiceException;
}
