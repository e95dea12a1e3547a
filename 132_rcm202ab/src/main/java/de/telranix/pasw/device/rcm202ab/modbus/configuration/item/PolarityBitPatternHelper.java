/*
 * Gives each digital output its bit in the polarity register used by both the loader and the
 * saver: DigitalOut1 is bit 0 and DigitalOut2 is bit 1, and any other type throws
 * IllegalArgumentException.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.value.core.legacy.api.Types;

public class PolarityBitPatternHelper {
    public static short getPolarityBitPattern(Types type) {
      switch (type) {
          case DigitalOut1 : return 0b0000_0000_0000_0001;
          case DigitalOut2 : return 0b0000_0000_0000_0010;
          default: throw new IllegalArgumentException("Type " + type + " is not recognized as a digital output available on RCM 202-AB device");
      }
    }
}
