package de.telranix.pasw.device.jasic.systeminfo;

import java.util.Map;
import java.util.Optional;

public class ProDeviceFlagFormatter implements ISystemInfoItemFormatter {

  private static final ProDeviceFlagFormatter INSTANCE = new ProDeviceFlagFormatter();

  // make the singleton ctor private
  private ProDeviceFlagFormatter() {
    // has nothing to do, uses default
    // can be 'empty', but if somebody adds a field, this should be set to private
    // again...
  }

  public static ProDeviceFlagFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final Optional<Map<ESystemInformation, String>> infoMap) {

    // An index of 100 or more gives "true", e.g. "120"; "99" gives "false". A non-integer index
    // throws NumberFormatException.
    return infoMap
            .map(map -> map.get(ESystemInformation.HardwareIndex))
            .map(Integer::valueOf)
            .map(hwIndex -> Boolean.toString(hwIndex >= 100))
            .orElse("");

  }
}
