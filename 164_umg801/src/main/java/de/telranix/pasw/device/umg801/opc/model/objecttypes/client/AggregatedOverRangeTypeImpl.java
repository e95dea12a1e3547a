/*
 * Concrete AggregatedOverRangeType client proxy that inherits every accessor unchanged and only
 * passes construction parameters upward.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
     * The implementation of type 'AggregatedOverRangeType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=588")
public class AggregatedOverRangeTypeImpl extends AggregatedOverRangeTypeImplBase {
    protected AggregatedOverRangeTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }

}
