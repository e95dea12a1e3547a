package de.telranix.pasw.device.jasic.systeminfo;

import java.util.Map;
import java.util.Optional;

public class NameFormatter implements ISystemInfoItemFormatter {

  private static final NameFormatter INSTANCE = new NameFormatter();
  
  // make the singleton ctor private
  private NameFormatter() {
    // has nothing to do, uses default
    // can be 'empty', but if somebody adds a field, this should be set to private
    // again...
  }

  public static NameFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final Optional<Map<ESystemInformation, String>> infoMap) {
    
    // Passes the device name through unchanged; an absent map or entry gives an empty string.
    return infoMap
            .map(map -> map.get(ESystemInformation.DevName))
            .orElse("");

  }
}
