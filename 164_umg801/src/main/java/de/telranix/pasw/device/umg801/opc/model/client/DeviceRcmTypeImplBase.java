/*
 * Joins the DeviceRcmType interface to AggregatedRcmTypeImpl without adding members, so every
 * accessor is inherited; being abstract, it is created only through a subclass such as
 * DeviceRcmTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.DeviceRcmType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=590")
public abstract class DeviceRcmTypeImplBase extends AggregatedRcmTypeImpl implements DeviceRcmType {
  protected DeviceRcmTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
