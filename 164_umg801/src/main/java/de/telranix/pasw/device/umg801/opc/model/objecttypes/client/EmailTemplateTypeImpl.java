/*
 * Concrete client class for the email template object type; it only forwards its parameters and
 * inherits all behaviour.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * Template for an email
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1874")
public class EmailTemplateTypeImpl extends EmailTemplateTypeImplBase {
  protected EmailTemplateTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
