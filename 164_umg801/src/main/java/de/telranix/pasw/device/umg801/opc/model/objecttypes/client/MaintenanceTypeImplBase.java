/*
 * Abstract client-side base for the maintenance object type with only a constructor, so all
 * behaviour comes from BaseObjectTypeImpl and the interface it implements.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.MaintenanceType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=463")
public abstract class MaintenanceTypeImplBase extends BaseObjectTypeImpl implements MaintenanceType {
  protected MaintenanceTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }
}
