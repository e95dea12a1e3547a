/*
 * Reads the firmware release from a lookup of load parameters, if one is registered there.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;

import java.util.Optional;

import org.openide.util.Lookup;

//extract the firmware release from parameters
public final class FirmwareReleaseExtractor
{

  private FirmwareReleaseExtractor()//hide constructor
  {
  }

  /**
   * Empty when the lookup is null, holds no firmware release container, or the container reports
   * no release.
   */
  public static Optional<Float> extractFirmwareRelease(Lookup parameters)
  {
    return Optional.ofNullable(parameters)
        .map(lkup -> lkup.lookup(IFirmwareReleaseContainer.class))
        .flatMap(IFirmwareReleaseContainer::getFirmwareRelease)
        ;
  }
}
