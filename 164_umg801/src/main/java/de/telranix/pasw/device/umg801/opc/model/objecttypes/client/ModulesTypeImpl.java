/*
 * Concrete proxy for a modules container that only forwards its construction parameters to the
 * base class.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=124")
public class ModulesTypeImpl extends ModulesTypeImplBase {

  protected ModulesTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
