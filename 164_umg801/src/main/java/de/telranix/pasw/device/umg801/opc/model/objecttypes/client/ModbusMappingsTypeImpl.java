/*
 * Concrete subclass of ModbusMappingsTypeImplBase that adds nothing and keeps the same type
 * definition id.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=214")
public class ModbusMappingsTypeImpl extends ModbusMappingsTypeImplBase {
  protected ModbusMappingsTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
