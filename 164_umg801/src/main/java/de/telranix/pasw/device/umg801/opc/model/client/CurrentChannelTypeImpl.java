/*
 * Concrete client-side class for the current channel type. It declares no members of its own and
 * passes its constructor arguments unchanged to CurrentChannelTypeImplBase, which supplies all the
 * behaviour.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=14")
public class CurrentChannelTypeImpl extends CurrentChannelTypeImplBase {
 protected CurrentChannelTypeImpl(AddressSpace addressSpace, NodeId nodeId,
     QualifiedName browseName, LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
}
