/*
 * Marker for this type id, inheriting only the Status accessors of ReferenceType.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2003")
public interface ObjectReferenceType extends ReferenceType {

}
