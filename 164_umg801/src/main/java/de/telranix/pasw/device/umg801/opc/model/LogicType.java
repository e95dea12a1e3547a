package de.telranix.pasw.device.umg801.opc.model;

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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=573")
public interface LogicType extends BaseObjectType {
  /**
   * These are the browse names of the two limit properties. Both are UnsignedShort, so each limit
   * lies in the range 0 to 65535.
   */
  String MAX_COMPARATORS = "MaxComparators";
  String MAX_COMPARISONS_PER_COMPARATOR = "MaxComparisonsPerComparator";

  /**
   * These are the browse names of the three methods. The names must match the method nodes exposed
   * by the device model.
   */
  String CREATE_COMPARATOR = "CreateComparator";
  String DELETE_ALL_COMPARATORS = "DeleteAllComparators";
  /**
   * DeleteComparator takes an UnsignedInteger index, while the limits above are UnsignedShort.
   */
  String DELETE_COMPARATOR = "DeleteComparator";
  /**
   * Maximum number of comparators
  **/
  @Mandatory
  UaProperty getMaxComparatorsNode();

  /**
   * Maximum number of comparators
  **/
  @Mandatory
  UnsignedShort getMaxComparators();

  /**
   * Maximum number of comparators
  **/
  @Mandatory
  void setMaxComparators(UnsignedShort value) throws StatusException;

  /**
   * Maximum number of comparisons for each comparator
  **/
  @Mandatory
  UaProperty getMaxComparisonsPerComparatorNode();

  /**
   * Maximum number of comparisons for each comparator
  **/
  @Mandatory
  UnsignedShort getMaxComparisonsPerComparator();

  /**
   * Maximum number of comparisons for each comparator
  **/
  @Mandatory
  void setMaxComparisonsPerComparator(UnsignedShort value) throws StatusException;

  /**
   * Creates a comparator and returns its NodeID
  **/
  @Mandatory
  UaMethod getCreateComparatorNode();

  /**
   * Creates a comparator and returns its NodeID
  **/
  NodeId createComparator(
      ) throws StatusException, ServiceException;

  /**
   * Deletes all comparators
  **/
  @Mandatory
  UaMethod getDeleteAllComparatorsNode();

  /**
   * Deletes all comparators
  **/
  void deleteAllComparators(
      ) throws StatusException, ServiceException;

  /**
   * Deletes a comparator
  **/
  @Mandatory
  UaMethod getDeleteComparatorNode();

  /**
   * Deletes a comparator
  **/
  void deleteComparator(
      UnsignedInteger ComparatorIndex) throws StatusException, ServiceException;
}
