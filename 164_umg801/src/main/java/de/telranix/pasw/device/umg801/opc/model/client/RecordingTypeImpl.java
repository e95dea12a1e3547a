/*
 * Concrete client-side class for the recording object type with id 4 in the model namespace; it
 * only forwards its constructor arguments to RecordingTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Repeats the type definition id used for this type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=4")
public class RecordingTypeImpl extends RecordingTypeImplBase {
  protected RecordingTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
