/*
 * Concrete AggregatedRcmType client proxy; all flags, channel lists, indications and the
 * Acknowledge call come from its base class.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
     * The implementation of type 'AggregatedRcmType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=589")
public class AggregatedRcmTypeImpl extends AggregatedRcmTypeImplBase {
    protected AggregatedRcmTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

}
