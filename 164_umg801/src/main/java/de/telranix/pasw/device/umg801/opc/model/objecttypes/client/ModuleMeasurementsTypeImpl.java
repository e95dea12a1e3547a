/*
 * Concrete measurements proxy that only forwards its construction parameters; all accessors come
 * from its base class.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=458")
public class ModuleMeasurementsTypeImpl extends ModuleMeasurementsTypeImplBase {

  protected ModuleMeasurementsTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
