/*
 * Declares the maintenance object type of a module as an interface over MaintenanceType. Each
 * child variable has a browse-name constant, a node accessor and a typed getter and setter. Copy,
 * Delete, Identify and Replace are methods, each with a node accessor and a Java call. @Mandatory
 * marks children that every instance has, and @Optional marks those it may lack.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=462")
public interface ModuleMaintenanceType extends MaintenanceType {
  
  /**
   * String constants that name the child nodes exposed by the accessors below.
   */
  static final String CONFIGURED = "Configured";
  
  static final String LAST_POSITION = "LastPosition";
  
  static final String POSITION = "Position";
  
  static final String ERROR_FLAGS = "ErrorFlags";
  
  static final String STATE = "State";
  
  static final String COPY = "Copy";
  
  static final String DELETE = "Delete";
  
  static final String IDENTIFY = "Identify";
  
  static final String REPLACE = "Replace";
  
  @Mandatory
  UaProperty getConfiguredNode();
  
  @Mandatory
  Boolean isConfigured();
  
  @Mandatory
  void setConfigured(Boolean value) throws StatusException;
  
  @Optional
  UaProperty getLastPositionNode();
  
  @Optional
  UnsignedByte getLastPosition();
  
  @Optional
  void setLastPosition(UnsignedByte value) throws StatusException;
  
  @Mandatory
  UaProperty getPositionNode();
  
  @Mandatory
  UnsignedByte getPosition();
  
  @Mandatory
  void setPosition(UnsignedByte value) throws StatusException;
  
  @Mandatory
  BaseDataVariableType getErrorFlagsNode();
  
  /**
   * The error flags are an array of ModuleErrorFlag values, unlike the single-valued properties
   * above.
   */
  @Mandatory
  ModuleErrorFlag[] getErrorFlags();
  
  @Mandatory
  void setErrorFlags(ModuleErrorFlag[] value) throws StatusException;
  
  @Mandatory
  BaseDataVariableType getStateNode();
  
  @Mandatory
  ModuleState getState();
  
  @Mandatory
  void setState(ModuleState value) throws StatusException;
  
  @Mandatory
  UaMethod getCopyNode();
  
  /**
   * The callable methods may throw StatusException or ServiceException, and their parameters use
   * unsigned OPC UA integer types.
   */
  void copy(UnsignedInteger position) throws StatusException, ServiceException;
  
  @Mandatory
  UaMethod getDeleteNode();
  
  void delete() throws StatusException, ServiceException;
  
  @Mandatory
  UaMethod getIdentifyNode();
  
  void identify(UnsignedShort duration) throws StatusException, ServiceException;
  
  @Mandatory
  UaMethod getReplaceNode();
  
  void replace(UnsignedInteger newKind) throws StatusException, ServiceException;
}
