/*
 * Translates averaging-interval codes between the integers 60, 300, 600 and 900 used by the device
 * and the matching time-base values. One immutable bidirectional map serves both directions:
 * decodeFromDevice reads it forward and decodeToDevice reads its inverse view, so the two
 * conversions cannot drift apart.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.averaging.alignedinterval;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.umg96pql.configuration.averaging.alignedinterval.TimeBaseValue;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class TimeBaseDecode {

   private static final BiMap<Integer, ITimeBaseValues> CONVERT_MAP = ImmutableBiMap.<Integer, ITimeBaseValues>builder().put(60, TimeBaseValue.TIMEBASE_1MIN)
         .put(300, TimeBaseValue.TIMEBASE_5MIN).put(600, TimeBaseValue.TIMEBASE_10MIN).put(900, TimeBaseValue.TIMEBASE_15MIN).build();

   private TimeBaseDecode() {
      // private Constructor for util class
   }

   public static ITimeBaseValues decodeFromDevice(final int code) {

      final ITimeBaseValues setting = CONVERT_MAP.get(code);
      // An unknown code is only logged, and null is returned, so callers must handle a missing
      // setting.
      if (setting == null) {
         Logger.getLogger(TimeBaseDecode.class.getName()).log(Level.WARNING,
               "unknown code for averaging interval returned from device (={0})", code);
      }
      // For example, a code of 300 yields TIMEBASE_5MIN, and 17 yields null.
      return setting;
   }

   public static int decodeToDevice(final ITimeBaseValues decodedValue) {
      final Integer code = CONVERT_MAP.inverse().get(decodedValue);
      // With assertions disabled, an unmapped value leaves code null and the next line throws
      // NullPointerException instead.
      assert code != null : String.format("unsupported setting to send to device (=%s)", decodedValue);
      return code.intValue();
   }

}
