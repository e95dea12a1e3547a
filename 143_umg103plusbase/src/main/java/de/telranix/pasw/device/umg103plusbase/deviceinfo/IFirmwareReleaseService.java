/*
 * Device service that reports the firmware release as a container.
 */
package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import de.telranix.pasw.device.core.api.IService;

public interface IFirmwareReleaseService extends IService {
    IFirmwareReleaseContainer retrieveFirmwareRelease();
}
