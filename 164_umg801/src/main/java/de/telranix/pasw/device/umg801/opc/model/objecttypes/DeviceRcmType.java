/*
 * Declares a distinct OPC UA object type adding no members to AggregatedRcmType.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=590")
public interface DeviceRcmType extends AggregatedRcmType {
}
