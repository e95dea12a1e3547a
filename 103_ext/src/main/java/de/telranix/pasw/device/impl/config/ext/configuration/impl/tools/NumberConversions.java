/*
 * Widens signed Java integers to their unsigned values by masking off sign extension.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.tools;

public class NumberConversions {

  public static long toUnsignedInt32(int toBeConverted) {
    // Example: -1 becomes 4294967295; in toUnsignedShort, -1 becomes 65535.
    return toBeConverted & 0xFFFFFFFFL;
  }

  public static int toUnsignedShort(short toBeConverted) {
    return toBeConverted & 0xFFFF;
  }

}
