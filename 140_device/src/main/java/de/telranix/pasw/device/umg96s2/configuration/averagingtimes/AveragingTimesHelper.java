/*
 * Converts averaging time bases between the configuration enum and the integer indices the device
 * uses, through one bidirectional map built at class load. Nine time bases, from 5 seconds to 60
 * minutes, map to indices 0 to 8. Both conversion directions return an empty Optional for values
 * outside the map.
 */
package de.telranix.pasw.device.umg96s2.configuration.averagingtimes;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;

import java.util.Optional;
import java.util.Set;

public final class AveragingTimesHelper {

    private static final BiMap<TimeBaseValues, Integer> AVGTIME_TO_DEVICE;
    private static final int                            DEFAULT_INDEX;
    private static final TimeBaseValues                 DEFAULT_TIMEBASE;

    static {

        // Index 4 is the value mapped to TIMEBASE_5MIN below, so the two defaults agree and must
        // be changed together.
        DEFAULT_INDEX = 4;
        DEFAULT_TIMEBASE = TimeBaseValues.TIMEBASE_5MIN;

        // A Guava BiMap throws when a value is already bound to another key, so each device index
        // must stay unique.
        BiMap<TimeBaseValues, Integer> avgTimeToDevice = EnumHashBiMap.create(TimeBaseValues.class);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_5SEC,  0);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_10SEC, 1);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_30SEC, 2);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_60SEC, 3);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_5MIN,  4);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_8MIN,  5);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_15MIN, 6);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_30MIN, 7);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_60MIN, 8);

        AVGTIME_TO_DEVICE = avgTimeToDevice;

    }

    private AveragingTimesHelper() {
        // empty
    }

    public static Set<TimeBaseValues> getSupportedIntervals() {
        return AVGTIME_TO_DEVICE.keySet();
    }

    public static Optional<TimeBaseValues> convertFromDeviceToConfig(final int intVal){
        // Looks the index up in the inverse view. For example, 6 gives TIMEBASE_15MIN, while 9 or
        // -1 gives an empty Optional.
        return Optional.ofNullable(AVGTIME_TO_DEVICE.inverse().get(intVal));
    }

    public static TimeBaseValues getDefaultTimeBase() {
        return DEFAULT_TIMEBASE;
    }

    public static Optional<Integer> convertFromConfigToDevice(final TimeBaseValues tbValue) {
        // A null argument gives an empty Optional. A time base without a mapping also gives empty,
        // because map turns a null lookup into empty.
        return Optional.ofNullable(tbValue).map(AVGTIME_TO_DEVICE::get);
    }

    public static int getDefaultIndex() {
        return DEFAULT_INDEX;
    }


}
