/*
 * Concrete class registered for EnumDiscreteType in ClientVariableTypesInformationModel; it only
 * passes the node parameters up to its abstract base.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=156")
public class EnumDiscreteTypeImpl extends EnumDiscreteTypeImplBase {
    protected EnumDiscreteTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
