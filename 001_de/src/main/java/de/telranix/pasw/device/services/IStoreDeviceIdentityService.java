/*
 * Declares a device service that sends a serial number and a pairing key and can fail with an
 * IOException.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;

public interface IStoreDeviceIdentityService extends IService {

  public void sendDeviceIdentity(final String serialNumber, final String pairingKey) throws IOException;
}
