/*
 * Declares a check of an image map's firmware release that signals rejection through IOException.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services;

import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;

import java.io.IOException;

public interface IFirmwareReleaseCheck {

    void checkFirmwareRelease(final ImageMapUMG imageMap) throws IOException;
}
