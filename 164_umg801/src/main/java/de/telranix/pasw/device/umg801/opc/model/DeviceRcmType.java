/*
 * Device-level Rcm node type; it adds no members beyond AggregatedRcmType.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=590")
public interface DeviceRcmType extends AggregatedRcmType {
}
