/*
 * Concrete client-side proxy for the AccessType object node; it adds nothing and only forwards
 * construction parameters to its generated base.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
     * The implementation of type 'AccessType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=87")
public class AccessTypeImpl extends AccessTypeImplBase {
    protected AccessTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

}
