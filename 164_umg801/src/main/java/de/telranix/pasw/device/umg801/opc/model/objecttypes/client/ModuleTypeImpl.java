/*
 * Concrete module proxy that only forwards its construction parameters to ModuleTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=123")
public class ModuleTypeImpl extends ModuleTypeImplBase {

  protected ModuleTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
