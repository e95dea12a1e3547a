/*
 * Concrete, empty subclass of the MaxAverage measurement base. The MinAverage level extends it,
 * and it forwards constructor arguments unchanged.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2006")
public class MeasurementMinMaxAvgMaxAvgTypeImpl extends MeasurementMinMaxAvgMaxAvgTypeImplBase {
  protected MeasurementMinMaxAvgMaxAvgTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
