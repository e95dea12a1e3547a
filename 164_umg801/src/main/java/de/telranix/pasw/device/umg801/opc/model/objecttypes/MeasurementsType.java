package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Type node 2 in the vendor namespace. It is distinct from numeric id 2 in the standard namespace,
 * because the URI qualifies it.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2")
public abstract interface MeasurementsType extends BaseObjectType
{
  /**
   * Both method names refer to method children that take no input and return nothing.
   */
  public static final String DELETE_ENERGIES = "DeleteEnergies";
  public static final String DELETE_STATISTICS = "DeleteStatistics";
  
  /**
   * The DeleteEnergiesNode Method node
   */
  @Mandatory
  UaMethod getDeleteEnergiesNode();

  /**
   * The DeleteEnergies method call via method node instance.
   * 
   * Deletes all energies
   */  
  void deleteEnergies() throws StatusException, ServiceException;
  /**
   * The DeleteStatisticsNode Method node
   */
  @Mandatory
  UaMethod getDeleteStatisticsNode();

  /**
   * The DeleteStatistics method call via method node instance.
   * 
   * Deletes all statistics data
   */  
  void deleteStatistics() throws StatusException, ServiceException;
}
