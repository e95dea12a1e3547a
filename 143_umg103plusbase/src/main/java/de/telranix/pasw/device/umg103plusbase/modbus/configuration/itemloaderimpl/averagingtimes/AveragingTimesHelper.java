/*
 * Converts between configured averaging time bases and the integer codes the device uses, in both
 * directions, through one bidirectional map built once at class load. Unknown codes, null, or
 * unmapped time bases yield an empty Optional, and the 15-minute base with code 6 is offered as
 * the default pair.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.averagingtimes;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;

import java.util.Optional;

public final class AveragingTimesHelper {

    private static final BiMap<TimeBaseValues, Integer> AVGTIME_TO_DEVICE;
    private static final int DEFAULT_INDEX = 6;
    private static final TimeBaseValues DEFAULT_TIMEBASE = TimeBaseValues.TIMEBASE_15MIN;

    static {
        // A BiMap rejects a code already bound to another time base, so each code must stay unique
        // or class loading fails.
        BiMap<TimeBaseValues, Integer> map = EnumHashBiMap.create(TimeBaseValues.class);
        map.put(TimeBaseValues.TIMEBASE_5SEC, 0);
        map.put(TimeBaseValues.TIMEBASE_10SEC, 1);
        map.put(TimeBaseValues.TIMEBASE_30SEC, 2);
        map.put(TimeBaseValues.TIMEBASE_60SEC, 3);
        map.put(TimeBaseValues.TIMEBASE_5MIN, 4);
        map.put(TimeBaseValues.TIMEBASE_8MIN, 5);
        map.put(TimeBaseValues.TIMEBASE_15MIN, DEFAULT_INDEX);
        AVGTIME_TO_DEVICE = map;
    }

    private AveragingTimesHelper() {
    }

    public static Optional<TimeBaseValues> convertFromDeviceToConfig(final int intVal)
    {
        // Looks up by code through the inverse view, e.g. 4 gives TIMEBASE_5MIN while 7 gives
        // empty.
        return Optional.ofNullable(AVGTIME_TO_DEVICE.inverse().get(intVal));
    }

    public static TimeBaseValues getDefaultTimeBase() {
        return DEFAULT_TIMEBASE;
    }

    public static Optional<Integer> convertFromConfigToDevice(TimeBaseValues tbValue) {
        return Optional.ofNullable(tbValue).map(AVGTIME_TO_DEVICE::get);
    }

    public static int getDefaultIndex() {
        return DEFAULT_INDEX;
    }
}
