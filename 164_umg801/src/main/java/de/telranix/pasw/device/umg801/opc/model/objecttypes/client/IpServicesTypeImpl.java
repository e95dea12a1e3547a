package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * The java representation for the OPC UA ObjectType <i>IpServicesType</i>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=571")
public class IpServicesTypeImpl extends IpServicesTypeImplBase {
    /**
     * This concrete class is bound to the same type definition id as its abstract base.
     */
    protected IpServicesTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
