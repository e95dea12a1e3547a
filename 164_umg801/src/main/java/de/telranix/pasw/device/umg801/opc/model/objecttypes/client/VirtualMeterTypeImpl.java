/*
 * Concrete class for VirtualMeter type nodes; it only forwards construction parameters to the
 * base, which holds all behaviour.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1055")
public class VirtualMeterTypeImpl extends VirtualMeterTypeImplBase {
  protected VirtualMeterTypeImpl(UaNode.Parameters params) {
    super(params);
  }

}
