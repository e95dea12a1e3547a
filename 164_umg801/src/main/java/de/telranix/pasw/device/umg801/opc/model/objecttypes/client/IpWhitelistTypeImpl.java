/*
 * Concrete class that adds no members and takes all its accessors from IpWhitelistTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Uses the same type id as its base class.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1048")
public class IpWhitelistTypeImpl extends IpWhitelistTypeImplBase {
    protected IpWhitelistTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
