/*
 * Marker interface binding this variable type id to the DiscreteItemType members alone.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.DiscreteItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=156")
public interface EnumDiscreteType extends DiscreteItemType {
}
