/*
 * Converts averaging-interval codes between the device and the ITimeBaseValues settings through a
 * fixed bidirectional map. For example, device code 300 maps to TIMEBASE_5MIN, and the inverse map
 * turns that setting back into 300.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.averaging.alignedinterval;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval.TimeBaseValue;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * provide a conversion mapping between the value that the device uses and the
 * value known from the GUI.
 */
public final class TimeBaseDecode
{

  private TimeBaseDecode()
  {
  }
  private static final BiMap<Integer, ITimeBaseValues> CONVERT_MAP = ImmutableBiMap.<Integer, ITimeBaseValues>builder()
          .put(60, TimeBaseValue.TIMEBASE_1MIN)
          .put(5 * 60, TimeBaseValue.TIMEBASE_5MIN)
          .put(10 * 60, TimeBaseValue.TIMEBASE_10MIN)
          .put(15 * 60, TimeBaseValue.TIMEBASE_15MIN)
          .build();

  public static ITimeBaseValues decodeFromDevice(int code)
  {
    // An unknown code logs a warning and returns null, so callers must handle a null setting.
    ITimeBaseValues setting = CONVERT_MAP.get(code);
    if (setting == null)
    {
      Logger.getLogger(TimeBaseDecode.class.getName())
              .log(Level.WARNING, "unknown code for averaging interval returned from device (={0})", code);
    }
    return setting;

  }

  public static int decodeToDevice(ITimeBaseValues setting)
  {
    // The assertion only runs with assertions enabled; otherwise an unmapped setting gives a null
    // Integer, and unboxing it in the return throws NullPointerException.
    Integer code = CONVERT_MAP.inverse().get(setting);
    assert code != null : String.format("unsupported setting to send to device (=%s)", setting);
    return code;
  }
}
