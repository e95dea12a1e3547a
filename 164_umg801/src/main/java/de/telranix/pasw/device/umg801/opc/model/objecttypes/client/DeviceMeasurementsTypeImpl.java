/*
 * Concrete client-side class for the node type named in its annotation; it adds no behaviour and
 * hands its node parameters straight to the base class.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=457")
@SuppressWarnings("all")
public class DeviceMeasurementsTypeImpl extends DeviceMeasurementsTypeImplBase {
  protected DeviceMeasurementsTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
