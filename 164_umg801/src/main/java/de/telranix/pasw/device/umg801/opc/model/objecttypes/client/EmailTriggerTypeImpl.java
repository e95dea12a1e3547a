/*
 * Concrete client class for the email trigger object type, adding nothing beyond passing
 * construction parameters up.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Email trigger definition
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1103")
public class EmailTriggerTypeImpl extends EmailTriggerTypeImplBase {
  protected EmailTriggerTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
