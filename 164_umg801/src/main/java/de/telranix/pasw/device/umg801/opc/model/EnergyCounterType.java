package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * Variable type EnergyCounterType.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=201")
 public interface EnergyCounterType extends DataItemType {
}
