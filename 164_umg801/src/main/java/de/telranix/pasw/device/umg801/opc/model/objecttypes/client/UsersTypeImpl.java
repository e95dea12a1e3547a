package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1006")
public class UsersTypeImpl extends UsersTypeImplBase {
  /**
   * User Constructor.
   */
  protected UsersTypeImpl(UaNode.Parameters p) {
    // This class adds nothing; the Users behaviour comes entirely from UsersTypeImplBase.
    super(p);
  }
}
