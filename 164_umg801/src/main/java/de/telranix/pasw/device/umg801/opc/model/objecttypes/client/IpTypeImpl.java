package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * The java representation for the OPC UA ObjectType <i>IpType</i>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=445")
public class IpTypeImpl extends IpTypeImplBase {
    /**
     * This is the concrete class for IpType, and its protected constructor limits creation to this
     * package and subclasses.
     */
    protected IpTypeImpl(UaNode.Parameters parameters) {
        super(parameters);
    }
}
