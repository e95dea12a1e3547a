/*
 * Declares the OPC UA object type, node id i=2 in the device's public namespace, with two
 * mandatory methods, DeleteEnergies and DeleteStatistics. Each method comes as a pair: a getter
 * for its UaMethod node and a Java call that invokes it, which can fail with StatusException or
 * ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Type definition for MeasurementsType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2")
public interface MeasurementsType extends BaseObjectType {
  /**
   * Mandatory: MethodType
   */
  public static final String DELETE_ENERGIES = "DeleteEnergies";

  /**
   * Description: Deletes all statistic values
   * <p>
   * Mandatory: MethodType
   * </p>
   */
  public static final String DELETE_STATISTICS = "DeleteStatistics";

  @Mandatory
  UaMethod getDeleteEnergiesNode();

  /**
   * <code>DeleteEnergies</code> method.
   */
  void deleteEnergies() throws StatusException, ServiceException;

  @Mandatory
  UaMethod getDeleteStatisticsNode();

  /**
   * <code>DeleteStatistics</code> method.
   */
  void deleteStatistics() throws StatusException, ServiceException;
}
