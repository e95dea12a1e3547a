/*
 * HTTP file service for Aartesys devices. It reads the device's connection type, builds an
 * AartesysConnectionManager from it and passes a WaitingFileTransferHandler set to
 * WAITTIME_INTERFILETRANSFER to the base service.
 */
package de.telranix.pasw.device.jasic.aartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.jasic.filetransfer.WaitingFileTransferHandler;
import de.telranix.pasw.device.jasic.http.connmanager.AbstractConnManager;

public class FileService extends de.telranix.pasw.device.jasic.http.FileService {

  private static final int WAITTIME_INTERFILETRANSFER = 5_000;

  public FileService(IDevice device) {
    super(device, createConnectionManager(device), new WaitingFileTransferHandler(WAITTIME_INTERFILETRANSFER), false);
  }


  private static AbstractConnManager createConnectionManager(IDevice device) {
    return new AartesysConnectionManager(getConnectionType(device));
  }


  private static IConnectionTypeAartesys getConnectionType(IDevice device) {
    // Throws ClassCastException when the device's connection type is not an
    // IConnectionTypeAartesys.
    return (IConnectionTypeAartesys) device.getConnectionType();
  }


}
