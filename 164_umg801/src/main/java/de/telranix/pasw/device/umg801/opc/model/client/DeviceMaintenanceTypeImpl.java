/*
 * Concrete client-side class for the device maintenance type. It holds nothing but a constructor
 * that forwards its four arguments unchanged to DeviceMaintenanceTypeImplBase for all further
 * behaviour.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=202")
public class DeviceMaintenanceTypeImpl extends DeviceMaintenanceTypeImplBase {
 protected DeviceMaintenanceTypeImpl(AddressSpace addressSpace, NodeId nodeId,
     QualifiedName browseName, LocalizedText displayName) {
   super(addressSpace, nodeId, browseName, displayName);
 }
}
