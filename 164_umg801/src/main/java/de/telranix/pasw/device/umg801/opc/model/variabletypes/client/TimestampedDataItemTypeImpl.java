/*
 * Concrete client class for the timestamped data item type; it forwards construction to its base
 * and is the parent of the range variant.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=150"
)
public class TimestampedDataItemTypeImpl extends TimestampedDataItemTypeImplBase {
  protected TimestampedDataItemTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
