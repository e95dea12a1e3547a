/*
 * Concrete client class for the comparator type; it adds nothing, so every accessor and comparison
 * method comes from LogicComparatorTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Comparator for boolean operands
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=577")
public class LogicComparatorTypeImpl extends LogicComparatorTypeImplBase {

  protected LogicComparatorTypeImpl(UaNode.Parameters _params) {
    super(_params);
  }
}
