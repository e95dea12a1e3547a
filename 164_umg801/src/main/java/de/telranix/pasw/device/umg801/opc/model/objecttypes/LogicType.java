package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Type node 573. It holds the limits and methods for managing comparators.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=573")
public abstract interface LogicType extends BaseObjectType
{
  /**
   * All three counts are UnsignedShort values, ranging from 0 to 65535.
   */
  public static final String MAX_COMPARATORS = "MaxComparators";
  public static final String MAX_COMPARISONS = "MaxComparisons";
  /**
   * UsedComparisons is an ordinary settable property, and these declarations tie it to neither
   * maximum.
   */
  public static final String USED_COMPARISONS = "UsedComparisons";
  
  /**
   * CreateComparator takes no arguments and returns a NodeId.
   */
  public static final String CREATE_COMPARATOR = "CreateComparator";
  public static final String DELETE_ALL_COMPARATORS = "DeleteAllComparators";
  /**
   * DeleteComparator takes a position as an UnsignedInteger rather than a NodeId.
   */
  public static final String DELETE_COMPARATOR = "DeleteComparator";
  
  /**
   * Gets the MaxComparatorsNode Property node.
   */
  @Mandatory
  UaProperty getMaxComparatorsNode();

  /**
   * Gets the value of the MaxComparators child Property node.
   */
  @Mandatory
  UnsignedShort getMaxComparators() ;

   /**
   * Sets the value of the MaxComparators child Property node.
   */  
  @Mandatory
  void setMaxComparators(UnsignedShort value) throws StatusException;
  /**
   * Gets the MaxComparisonsNode Property node.
   */
  
  @Mandatory
  UaProperty getMaxComparisonsNode();
  
  /**
   * Gets the value of the MaxComparisons child Property node.
   */
  @Mandatory
  UnsignedShort getMaxComparisons() ;

   /**
   * Sets the value of the MaxComparisons child Property node.
   */  
  @Mandatory
  void setMaxComparisons(UnsignedShort value) throws StatusException;
  /**
   * Gets the UsedComparisonsNode Property node.
   */
  
  @Mandatory
  UaProperty getUsedComparisonsNode();
  
  /**
   * Gets the value of the UsedComparisons child Property node.
   */
  @Mandatory
  UnsignedShort getUsedComparisons() ;

   /**
   * Sets the value of the UsedComparisons child Property node.
   */  
  @Mandatory
  void setUsedComparisons(UnsignedShort value) throws StatusException;
  /**
   * The CreateComparatorNode Method node
   */
  @Mandatory
  UaMethod getCreateComparatorNode();

  /**
   * The CreateComparator method call via method node instance.
   * 
   * Creates a new comparator
   */
  NodeId createComparator() throws StatusException, ServiceException;
  /**
   * The DeleteAllComparatorsNode Method node
   */
  @Mandatory
  UaMethod getDeleteAllComparatorsNode();

  /**
   * The DeleteAllComparators method call via method node instance.
   * 
   * Deletes all comparators
   */  
  void deleteAllComparators() throws StatusException, ServiceException;
  /**
   * The DeleteComparatorNode Method node
   */
  @Mandatory
  UaMethod getDeleteComparatorNode();

  /**
   * The DeleteComparator method call via method node instance.
   * 
   * Deletes a comparator
   * 
   * @param position the position param of type {@link UnsignedInteger}
   */  
  void deleteComparator(UnsignedInteger position) throws StatusException, ServiceException;
  
}
