/*
 * Declares an OPC UA type that extends EnumDiscreteType without adding members.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=157")
public interface RotationFieldType extends EnumDiscreteType {
}
