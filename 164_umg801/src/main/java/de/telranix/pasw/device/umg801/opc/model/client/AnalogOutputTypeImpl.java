/*
 * Concrete analog output proxy class that carries the same type definition id as its base; it adds
 * no members, and its protected constructor only forwards the node's address space, id and names
 * to AnalogOutputTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Instance of an analog output type
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=581")
public class AnalogOutputTypeImpl extends AnalogOutputTypeImplBase {
  protected AnalogOutputTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
