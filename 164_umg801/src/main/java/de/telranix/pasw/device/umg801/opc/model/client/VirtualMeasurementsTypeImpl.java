/*
 * Concrete client class for the virtual measurements type named in its annotation. It adds no
 * members and passes the address space, node id, browse name and display name straight to
 * VirtualMeasurementsTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1054")
public class VirtualMeasurementsTypeImpl extends VirtualMeasurementsTypeImplBase {
  protected VirtualMeasurementsTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
