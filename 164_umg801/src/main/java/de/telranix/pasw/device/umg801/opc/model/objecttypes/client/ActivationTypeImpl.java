/*
 * Concrete ActivationType client proxy that adds nothing to its base and forwards construction
 * parameters to ActivationTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
     * The implementation of type 'ActivationType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1480")
public class ActivationTypeImpl extends ActivationTypeImplBase {
    protected ActivationTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

}
