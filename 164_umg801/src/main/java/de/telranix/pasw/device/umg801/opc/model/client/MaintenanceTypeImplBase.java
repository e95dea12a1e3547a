/*
 * Abstract client-side base for a maintenance object. It declares no members of its own beyond a
 * constructor that passes all four identifying arguments straight to BaseObjectTypeImpl. Any
 * MaintenanceType methods therefore come from the superclass or a subclass.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.MaintenanceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=463")
public abstract class MaintenanceTypeImplBase extends BaseObjectTypeImpl implements MaintenanceType {
  protected MaintenanceTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
