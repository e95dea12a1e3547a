/*
 * Abstract client-side base for EnumDiscreteType that declares no members of its own. All
 * behaviour comes from the library's DiscreteItemTypeImpl, and this class only binds that
 * implementation to the EnumDiscreteType interface.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.client.DiscreteItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.EnumDiscreteType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=156")
abstract public class EnumDiscreteTypeImplBase extends DiscreteItemTypeImpl implements EnumDiscreteType {
    protected EnumDiscreteTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }
}
