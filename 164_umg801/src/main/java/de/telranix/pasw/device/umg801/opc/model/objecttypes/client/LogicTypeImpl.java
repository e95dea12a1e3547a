/*
 * Concrete client class for the logic block container type; it declares only a constructor, so all
 * behaviour comes from LogicTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Logic block container
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=573")
public class LogicTypeImpl extends LogicTypeImplBase {

  protected LogicTypeImpl(UaNode.Parameters _params) {
    super(_params);
  }
}
