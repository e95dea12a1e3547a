/*
 * Concrete client class for type node i=12; it adds nothing and hands its construction parameters
 * to VoltageGroupTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=12")
public class VoltageGroupTypeImpl extends VoltageGroupTypeImplBase {
  
  protected VoltageGroupTypeImpl(final com.prosysopc.ua.nodes.UaNode.Parameters parameters) {
    super(parameters);
  }
}
