/*
 * Concrete client-side class for the device info type. Its only member is a constructor that
 * forwards all arguments to DeviceInfoTypeImplBase, which implements the CustomField and Kind
 * accessors.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=450")
public class DeviceInfoTypeImpl extends DeviceInfoTypeImplBase {
 protected DeviceInfoTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
     LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
}
