package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

/**
 * A definition of an OPC UA Object Type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1873")
public class TriggerTypeImpl extends TriggerTypeImplBase {
  /**
   * User Constructor.
   */
  protected TriggerTypeImpl(UaNode.Parameters p) {
    // This class adds nothing; the Trigger behaviour comes from TriggerTypeImplBase and
    // TraceTypeImpl.
    super(p);
  }
}
