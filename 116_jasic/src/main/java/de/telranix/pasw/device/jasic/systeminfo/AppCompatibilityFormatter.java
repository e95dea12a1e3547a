package de.telranix.pasw.device.jasic.systeminfo;

import java.util.Map;
import java.util.Optional;

public class AppCompatibilityFormatter implements ISystemInfoItemFormatter {

  private static final AppCompatibilityFormatter INSTANCE = new AppCompatibilityFormatter();
  
  // make the singleton ctor private
  private AppCompatibilityFormatter() {
    // has nothing to do, uses default
    // can be 'empty', but if somebody adds a field, this should be set to private
    // again...
  }

  public static AppCompatibilityFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final Optional<Map<ESystemInformation, String>> infoMap) {
    
    // Gives an empty string both for an empty Optional and for a map without the AppCompatibility
    // entry, since map yields empty on null.
    return infoMap
            .map(map -> map.get(ESystemInformation.AppCompatibility))
            .orElse("");

  }
}
