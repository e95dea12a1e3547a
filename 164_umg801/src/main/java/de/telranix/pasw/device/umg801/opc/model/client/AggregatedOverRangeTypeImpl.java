package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * <p>
 * The AggregatedOverRangeType bundles the information related to the overrange detection, including a map of all channels out of range.
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=588")
public class AggregatedOverRangeTypeImpl extends AggregatedOverRangeTypeImplBase {
    /**
     * Carries the same type id as its base. Protected, so only subclasses and this package
     * construct it, and arguments are forwarded unchanged to the base.
     */
    protected AggregatedOverRangeTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
