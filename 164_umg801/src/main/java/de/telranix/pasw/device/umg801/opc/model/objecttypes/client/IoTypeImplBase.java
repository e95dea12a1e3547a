/*
 * Abstract client-side base that ties the IoType interface to this type definition; it declares no
 * accessors, so all node behaviour comes from BaseObjectTypeImpl.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.IoType;

/**
 * Abstract base class for IoType.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=591")
public abstract class IoTypeImplBase extends BaseObjectTypeImpl implements IoType {
  protected IoTypeImplBase(UaNode.Parameters parameters) {
    super(parameters);
  }
}
