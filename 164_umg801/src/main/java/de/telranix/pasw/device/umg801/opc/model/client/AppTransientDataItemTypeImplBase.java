/*
 * Transient application data item proxy that adds nothing to the inherited DefaultValue, Name,
 * Value and Reset accessors, and has no StoredValue or Store, unlike the persistent variant. It
 * differs from ApplicationDataItemTypeImpl only in its type definition id and its interface.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.AppTransientDataItemType;

/**
 * An application transient data parameter.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=9")
public abstract class AppTransientDataItemTypeImplBase extends ApplicationDataItemTypeImpl implements AppTransientDataItemType {
  protected AppTransientDataItemTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
      LocalizedText displayName) {
    super(addressSpace, nodeId, browseName, displayName);
  }
}
