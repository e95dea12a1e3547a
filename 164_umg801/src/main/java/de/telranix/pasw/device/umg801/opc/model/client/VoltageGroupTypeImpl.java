/*
 * Concrete client-side class for voltage group nodes. It adds nothing to VoltageGroupTypeImplBase
 * and repeats the same type definition id annotation as its base.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Client-side implementation of the OPC UA type "VoltageGroupType".
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=12")
public class VoltageGroupTypeImpl extends VoltageGroupTypeImplBase {

    /**
     * The protected constructor passes the node identity unchanged to the base class, which holds
     * all the accessors.
     */
    protected VoltageGroupTypeImpl(AddressSpace addressSpace, final NodeId nodeId, final QualifiedName browseName,
            final LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }
}
