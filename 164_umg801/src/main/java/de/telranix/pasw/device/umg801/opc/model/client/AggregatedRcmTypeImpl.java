/*
 * Concrete client-side class for the aggregated residual current monitoring node. It adds nothing
 * itself; its channel maps, flags and acknowledge call come from the abstract base.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * <p>
 * The AggregatedRcmType bundles all information related to the residual current monitoring (RCM).
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=589")
public class AggregatedRcmTypeImpl extends AggregatedRcmTypeImplBase {
    /**
     * Protected, so instances come only from subclasses or this package; the node identity is
     * passed on unchanged.
     */
    protected AggregatedRcmTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
