/*
 * Marker interface giving this variable type id a DataItemType view with no added members.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.types.opcua.DataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=201")
public interface EnergyCounterType extends DataItemType {

}
