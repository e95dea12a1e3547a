package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1003")
public class UpdateTypeImpl extends UpdateTypeImplBase {
  /**
   * User Constructor.
   */
  protected UpdateTypeImpl(UaNode.Parameters p) {
    // This class adds nothing; the Update behaviour comes entirely from UpdateTypeImplBase.
    super(p);
  }
}
