package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Implementation class for {@link de.telranix.pasw.device.umg801.opc.model.LimitEventsType}.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=580")
public class LimitEventsTypeImpl extends LimitEventsTypeImplBase {
  /**
   * @param addressSpace
   *          the current AddressSpace where this object type should be
   *          associated to
   * @param nodeId
   *          the NodeId of this object
   * @param browseName
   *          the QualifiedName of this object
   * @param displayName
   *          the display name of this object
   */
  protected LimitEventsTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    // Adds nothing to LimitEventsTypeImplBase. The TypeDefinitionId here (i=580) is the one
    // attached to this class and must match the one on its base.
    super(addressSpace, nodeId, browseName, displayName);
  }
}
