/*
 * Turns the serial number entry of a device information map into two zero-padded four-digit groups
 * joined by a hyphen, shared through one instance. A null map gives an empty string; the static
 * helper formats a raw number directly.
 */
package de.telranix.pasw.device.umg103.systeminfo;

import java.util.Map;
import java.util.function.Function;

public class SerialNumberFormatter implements Function<Map<ESystemInformation, Integer>, String> {

  private final static SerialNumberFormatter INSTANCE = new SerialNumberFormatter();

  private final static int SERENUMRADIX = 10000;

  /**
   * Use getInstance() instead
   */
  private SerialNumberFormatter() {

  }

  /**
   * Returns a singleton
   */
  public static SerialNumberFormatter getInstance() {
    return INSTANCE;
  }

  @Override
  public String apply(Map<ESystemInformation, Integer> deviceInfoMap) {
    String result;
    if (deviceInfoMap == null) {
      result = "";
    } else {
      int serenum = deviceInfoMap.get(ESystemInformation.SerialNumber);
      result = getSerialNumberString(serenum);
    }
    return result;
  }

  public static String getSerialNumberString(int serenum) {
    // Splits at 10000, so 12345678 gives "1234-5678" and 123 gives "0000-0123".
    return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
  }

}
