/*
 * Declares an OPC UA data item type with a mandatory Status property, reachable as a UaProperty
 * node and as a ReferenceStatus value whose setter throws StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.DataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2002")
public interface ReferenceType extends DataItemType {

  public static final String STATUS = "Status";

  @Mandatory
  UaProperty getStatusNode();

  @Mandatory
  ReferenceStatus getStatus();

  @Mandatory
  void setStatus(ReferenceStatus value) throws StatusException;
}
