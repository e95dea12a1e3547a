/*
 * Concrete client-side class for the current group type. It declares nothing beyond a constructor
 * that hands every argument unchanged to CurrentGroupTypeImplBase, where the behaviour lives.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=13")
public class CurrentGroupTypeImpl extends CurrentGroupTypeImplBase {
 protected CurrentGroupTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
     LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
}
