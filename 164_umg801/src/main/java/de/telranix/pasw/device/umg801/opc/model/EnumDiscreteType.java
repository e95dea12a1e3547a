package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.DiscreteItemType;

/**
 * Variable type EnumDiscreteType.
 *
 */
 @TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=156")
 public interface EnumDiscreteType extends DiscreteItemType {
}
