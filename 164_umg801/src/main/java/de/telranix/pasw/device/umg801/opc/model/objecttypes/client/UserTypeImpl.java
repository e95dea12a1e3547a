package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1007")
public class UserTypeImpl extends UserTypeImplBase {
  /**
   * User Constructor.
   */
  protected UserTypeImpl(UaNode.Parameters p) {
    // This class adds nothing; the User behaviour comes entirely from UserTypeImplBase.
    super(p);
  }
}
