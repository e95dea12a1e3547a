/*
 * Abstract client-side proxy for the model's enumerated discrete item type. It takes its behaviour
 * from the SDK's DiscreteItemTypeImpl and adds the EnumDiscreteType interface, but declares no
 * members of its own. The constructor only forwards its arguments to the superclass.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.DiscreteItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.EnumDiscreteType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=156")
public abstract class EnumDiscreteTypeImplBase extends DiscreteItemTypeImpl implements EnumDiscreteType {
  protected EnumDiscreteTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
