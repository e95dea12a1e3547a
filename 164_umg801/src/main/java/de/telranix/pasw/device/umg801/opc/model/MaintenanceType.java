package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Maintenance information node
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=463")
public interface MaintenanceType extends BaseObjectType {
}
