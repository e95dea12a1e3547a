/*
 * Concrete class for VoltageChannel type nodes; it only forwards construction parameters to its
 * base class.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=11")
public class VoltageChannelTypeImpl extends VoltageChannelTypeImplBase {
  protected VoltageChannelTypeImpl(UaNode.Parameters params) {
    super(params);
  }

}
