/*
 * Concrete client-side node class for this type definition; it declares no members and relies on
 * IoTypeImplBase for everything.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Implementation class for IoType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=591")
public class IoTypeImpl extends IoTypeImplBase {
  protected IoTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
