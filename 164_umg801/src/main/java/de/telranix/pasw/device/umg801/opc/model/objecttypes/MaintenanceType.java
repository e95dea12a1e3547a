/*
 * Declares an OPC UA object type that adds no members of its own to BaseObjectType.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Binds the interface to its type definition node in the device's public namespace.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=463")
public abstract interface MaintenanceType extends BaseObjectType
{
}
