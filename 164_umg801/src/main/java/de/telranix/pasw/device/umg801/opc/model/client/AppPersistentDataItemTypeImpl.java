package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

/**
 * An application persistent data parameter.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=8")
public class AppPersistentDataItemTypeImpl extends AppPersistentDataItemTypeImplBase {
  /**
   * Only forwards to the base. It inherits Reset, Value, Name and DefaultValue through
   * ApplicationDataItemTypeImpl and adds Store and StoredValue.
   */
  protected AppPersistentDataItemTypeImpl(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
