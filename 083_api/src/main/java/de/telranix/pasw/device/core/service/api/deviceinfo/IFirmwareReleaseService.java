package de.telranix.pasw.device.core.service.api.deviceinfo;

import de.telranix.pasw.device.core.api.IService;

/**
 * Offers the Firmware Release number.
 *
 */
public interface IFirmwareReleaseService extends IService {

  /**
   * Returns the firmware release.
   *
   * @return <code>IFirmwareReleaseContainer</code> with firmware release versions
   */
  public IFirmwareReleaseContainer retrieveFirmwareRelease();
}
