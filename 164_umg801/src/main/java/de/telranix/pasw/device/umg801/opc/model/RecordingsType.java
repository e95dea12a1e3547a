/*
 * Declares the OPC UA object type for recordings as Java accessors. Each of the three properties
 * has a node getter plus a typed value getter and setter, and the PQ child is exposed as a
 * PqRecordingsType node. Each of the four methods pairs a UaMethod node getter with a Java call.
 * Setters throw StatusException, and the method calls throw StatusException and ServiceException.
 */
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3")
public interface RecordingsType extends BaseObjectType {

  /**
   * Browse names of the type's children; each string names the child whose node getter is declared
   * below.
   */
  public static final String ACTIVE_VALUES = "ActiveValues";

  public static final String MAX_ACTIVE_VALUES = "MaxActiveValues";

  public static final String MAX_RECORDINGS = "MaxRecordings";

  public static final String P_Q = "PQ";

  public static final String CREATE = "Create";

  public static final String DELETE = "Delete";

  public static final String DELETE_ALL = "DeleteAll";

  public static final String QUERY_TYPES = "QueryTypes";

  @Mandatory
  UaProperty getActiveValuesNode();

  @Mandatory
  UnsignedShort getActiveValues();

  @Mandatory
  void setActiveValues(UnsignedShort value) throws StatusException;

  @Mandatory
  UaProperty getMaxActiveValuesNode();

  @Mandatory
  UnsignedShort getMaxActiveValues();

  @Mandatory
  void setMaxActiveValues(UnsignedShort value) throws StatusException;

  @Mandatory
  UaProperty getMaxRecordingsNode();

  @Mandatory
  UnsignedShort getMaxRecordings();

  @Mandatory
  void setMaxRecordings(UnsignedShort value) throws StatusException;

  @Mandatory
  PqRecordingsType getPQNode();

  @Mandatory
  UaMethod getCreateNode();

  /**
   * Takes a type id and a title as strings and returns an UnsignedInteger, the same type that
   * delete takes as its recording id.
   */
  UnsignedInteger create(String typeId, String title) throws StatusException, ServiceException;

  @Mandatory
  UaMethod getDeleteNode();

  void delete(UnsignedInteger recordingId) throws StatusException, ServiceException;

  @Mandatory
  UaMethod getDeleteAllNode();

  void deleteAll() throws StatusException, ServiceException;

  @Mandatory
  UaMethod getQueryTypesNode();

  RecordingTypeInfo[] queryTypes(NodeId[] typesToReturn) throws StatusException, ServiceException;

}
