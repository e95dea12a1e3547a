/*
 * Declares the object type that groups modules. It has one optional Boolean variable,
 * PhysicalAddressingOrder, and its node accessor, getter and setter are all marked @Optional.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=124")
public interface ModulesType extends BaseObjectType {
  
  static final String PHYSICAL_ADDRESSING_ORDER = "PhysicalAddressingOrder";
  
  @Optional
  BaseDataVariableType getPhysicalAddressingOrderNode();
  
  @Optional
  Boolean isPhysicalAddressingOrder();
  
  @Optional
  void setPhysicalAddressingOrder(Boolean value) throws StatusException;
}
