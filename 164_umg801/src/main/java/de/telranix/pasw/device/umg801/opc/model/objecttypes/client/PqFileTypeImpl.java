/*
 * Concrete client node class for the PqFile type, with file handling and CreationTime and Id
 * access inherited unchanged.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.UaNode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1040")
public class PqFileTypeImpl extends PqFileTypeImplBase {
  protected PqFileTypeImpl(UaNode.Parameters parameters) {
    super(parameters);
  }
}
