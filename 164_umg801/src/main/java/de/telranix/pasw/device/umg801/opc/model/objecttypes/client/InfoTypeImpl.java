/*
 * Concrete client-side node class for this type definition; it adds nothing and inherits every
 * property accessor from InfoTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Implementation class for InfoType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=125")
public class InfoTypeImpl extends InfoTypeImplBase {
  protected InfoTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
