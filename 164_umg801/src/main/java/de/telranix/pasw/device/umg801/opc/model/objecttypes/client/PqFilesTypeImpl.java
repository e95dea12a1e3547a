/*
 * Concrete client node class for the PqFiles type that only forwards its construction parameters
 * to PqFilesTypeImplBase.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1042")
public class PqFilesTypeImpl extends PqFilesTypeImplBase {
  protected PqFilesTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
