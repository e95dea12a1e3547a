/*
 * Abstract client-side base for EnergyCounterType that declares no members of its own. All
 * behaviour comes from the library's DataItemTypeImpl, and this class only binds that
 * implementation to the EnergyCounterType interface.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.EnergyCounterType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=201")
abstract public class EnergyCounterTypeImplBase extends DataItemTypeImpl implements EnergyCounterType {
    protected EnergyCounterTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }
}
