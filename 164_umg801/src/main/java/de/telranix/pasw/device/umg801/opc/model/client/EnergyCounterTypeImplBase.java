/*
 * Abstract client-side proxy for the model's energy counter type. It takes its behaviour from the
 * SDK's DataItemTypeImpl, a variable type, and adds the EnergyCounterType interface. The
 * constructor only hands its four arguments to that superclass.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.DataItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EnergyCounterType;

/**
 * Type definition i=201 in the model's public namespace; EnergyTypeImplBase reaches its counter
 * children through this interface.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=201")
public abstract class EnergyCounterTypeImplBase extends DataItemTypeImpl implements EnergyCounterType {
  protected EnergyCounterTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
