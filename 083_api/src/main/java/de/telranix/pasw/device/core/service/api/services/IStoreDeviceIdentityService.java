/*
 * Declares a device service that sends a device name with an XML document string and may throw
 * IOException.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

public interface IStoreDeviceIdentityService extends IService {

    public void sendDeviceIdentity(String deviceName, String xmlDocument) throws IOException;
}
