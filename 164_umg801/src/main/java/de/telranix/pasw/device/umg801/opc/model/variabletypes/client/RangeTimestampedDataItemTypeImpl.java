/*
 * Concrete client class for the range timestamped item type; it only forwards construction
 * parameters to its base, which holds all accessors.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId(
    "nsu=https://opc.telranix.de/umg801/public;i=987"
)
public class RangeTimestampedDataItemTypeImpl extends RangeTimestampedDataItemTypeImplBase {
  protected RangeTimestampedDataItemTypeImpl(final UaNode.Parameters parameters) {
    super(parameters);
  }
}
