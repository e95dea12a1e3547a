/*
 * Concrete class bound to type id 580 that adds no members of its own.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=580")
public class LimitEventsTypeImpl extends LimitEventsTypeImplBase {
    /**
     * Passes the node parameters unchanged to the base class.
     */
    protected LimitEventsTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
