package de.telranix.pasw.device.core.service.api.deviceinfo;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutable type for holding the firmware release(s) of a {@link Device}.
 *
 */
@Value.Immutable
public interface IFirmwareReleaseContainer {

  /**
   * The firmware release.
   *
   * @return the firmware release
   */
  public Optional<Float> getFirmwareRelease();

  /**
   * The firmware release of the extension module.
   *
   * @return the firmware release of the extension module
   */
  public Optional<Float> getFirmwareReleaseExtModule();
}
