/*
 * Concrete recordings-collection proxy bound to its type definition id; it adds nothing beyond
 * forwarding construction to RecordingsTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3")
public class RecordingsTypeImpl extends RecordingsTypeImplBase {

  protected RecordingsTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
