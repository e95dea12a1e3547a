/*
 * Concrete client-side class for the recording data access object type; it adds no behaviour and
 * passes its constructor arguments to the base class that holds all method wrappers.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Repeats the base class's type definition id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=586")
public class RecordingDataAccessTypeImpl extends RecordingDataAccessTypeImplBase {
  protected RecordingDataAccessTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
