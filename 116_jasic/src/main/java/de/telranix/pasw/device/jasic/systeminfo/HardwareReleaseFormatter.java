package de.telranix.pasw.device.jasic.systeminfo;

import java.util.Map;
import java.util.Optional;

public class HardwareReleaseFormatter implements ISystemInfoItemFormatter {

  private static final HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();
  
  // make the singleton ctor private
  private HardwareReleaseFormatter() {
    // has nothing to do, uses default
    // can be 'empty', but if somebody adds a field, this should be set to private
    // again...
  }

  public static HardwareReleaseFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final Optional<Map<ESystemInformation, String>> infoMap) {
    
    // Passes the hardware release text through unchanged; an absent map or entry gives an empty
    // string.
    return infoMap
            .map(map -> map.get(ESystemInformation.HardwareRelease))
            .orElse("");

  }
}
