/*
 * Turns the firmware release entry of a device information map into a decimal version string,
 * shared through one instance. A null map or a missing entry gives an empty string.
 */
package de.telranix.pasw.device.umg103.systeminfo;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class FirmwareReleaseFormatter implements Function<Map<ESystemInformation, Integer>, String> {

  private final static FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();

  /**
   * Use getInstance() instead
   */
  private FirmwareReleaseFormatter() {

  }

  /**
   * Returns a singleton
   */
  public static FirmwareReleaseFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(Map<ESystemInformation, Integer> deviceInfoMap) {
    return Optional.ofNullable(deviceInfoMap).
            map(map -> map.get(ESystemInformation.FirmwareRelease)).
            map(this::formatFirmwareInternal).
            orElse("");
  }

  private String formatFirmwareInternal(int fwrelease) {
    // Divides by 1000 and keeps three decimals, so 1234 becomes "1.234". The English locale keeps
    // the separator a dot on any default locale.
    return String.format(Locale.ENGLISH, "%.3f", fwrelease * 1e-3f);
  }

}
