/*
 * Extends the OPC UA FileType with a mandatory Clear method node and a clear() call that can fail
 * with StatusException or ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;

/**
 * Logdatei
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=35")
public interface LogFileType extends com.prosysopc.ua.types.opcua.FileType {
  static final String CLEAR = "Clear";

  @Mandatory
  com.prosysopc.ua.nodes.UaMethod getClearNode();

  public void clear() throws com.prosysopc.ua.StatusException, com.prosysopc.ua.ServiceException;
}
