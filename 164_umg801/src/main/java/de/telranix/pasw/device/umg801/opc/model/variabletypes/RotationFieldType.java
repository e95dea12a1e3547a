/*
 * Marker for this type id, adding nothing to EnumDiscreteType.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=157")
public interface RotationFieldType extends EnumDiscreteType {

}
