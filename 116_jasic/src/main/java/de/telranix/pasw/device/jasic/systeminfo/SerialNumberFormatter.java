package de.telranix.pasw.device.jasic.systeminfo;

import java.util.Map;
import java.util.Optional;

public class SerialNumberFormatter implements ISystemInfoItemFormatter {

  private static final SerialNumberFormatter INSTANCE = new SerialNumberFormatter();

  // make the singleton ctor private
  private SerialNumberFormatter() {
    // has nothing to do, uses default
    // can be 'empty', but if somebody adds a field, this should be set to private
    // again...
  }

  public static SerialNumberFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(final Optional<Map<ESystemInformation, String>> infoMap) {

    // Returns the stored value as is; an absent map or entry gives an empty string.
    return infoMap
            .map(map -> map.get(ESystemInformation.SerialNumber))
            .orElse("");

  }

}
