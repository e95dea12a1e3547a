/*
 * Concrete client-side node class for this type definition; it only forwards its construction
 * parameters to IpInterfaceTypeImplBase and adds no behaviour.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Implementation class for IpInterfaceType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=481")
public class IpInterfaceTypeImpl extends IpInterfaceTypeImplBase {
  protected IpInterfaceTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
