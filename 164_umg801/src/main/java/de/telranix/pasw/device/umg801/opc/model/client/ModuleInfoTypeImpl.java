/*
 * Concrete client class for the module info type whose constructor only forwards the node
 * identity, so the Id and Kind accessors come from ModuleInfoTypeImplBase under the same
 * TypeDefinitionId.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=126")
public class ModuleInfoTypeImpl extends ModuleInfoTypeImplBase {
  protected ModuleInfoTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
