package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * Implementation class for {@link de.telranix.pasw.device.umg801.opc.model.IpWhitelistType}.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1048")
public class IpWhitelistTypeImpl extends IpWhitelistTypeImplBase {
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
  protected IpWhitelistTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
    // Adds nothing to the base class. This class and IpWhitelistTypeImplBase carry the same
    // TypeDefinitionId (i=1048), so a change to the id must be made in both.
    super(addressSpace, nodeId, browseName, displayName);
  }
}
