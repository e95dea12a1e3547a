/*
 * Concrete class for VirtualMeterGroup type nodes that adds nothing to its base and only passes
 * the construction parameters on.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1060")
public class VirtualMeterGroupTypeImpl extends VirtualMeterGroupTypeImplBase {
  protected VirtualMeterGroupTypeImpl(UaNode.Parameters params) {
    super(params);
  }

}
