/*
 * Concrete client class for the numeric comparison block; the operand, constant, dead band, mode
 * and operator accessors are all inherited from LogicComparisonTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Comparison block for numerical data
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1002")
public class LogicComparisonTypeImpl extends LogicComparisonTypeImplBase {

  protected LogicComparisonTypeImpl(UaNode.Parameters _params) {
    super(_params);
  }
}
