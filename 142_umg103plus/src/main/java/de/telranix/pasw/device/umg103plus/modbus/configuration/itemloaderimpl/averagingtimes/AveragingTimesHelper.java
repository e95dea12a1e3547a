package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.averagingtimes;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;

import java.util.Optional;

/**
 * Helper class to convert values from device to config and vice versa
 */
public final class AveragingTimesHelper {

    
    
    /**
     * A bidirectional map so the same table serves both directions. Device codes must stay unique,
     * because a BiMap rejects a second key for a value already present.
     */
    private static final BiMap<TimeBaseValues, Integer> AVGTIME_TO_DEVICE;
    
    /**
     * Device code of TIMEBASE_15MIN in the table below, so DEFAULT_INDEX and DEFAULT_TIMEBASE
     * describe the same setting. Change both together.
     */
    private static final int DEFAULT_INDEX = 6;
    private static final TimeBaseValues DEFAULT_TIMEBASE = TimeBaseValues.TIMEBASE_15MIN;
    
    // "Unnötiger" Konstruktor fuer Helferklassen
    private AveragingTimesHelper() {
        // do nothing
    }
    
    // Static Initialisierungsblock
    // Mapping fuer die Umrechnung zwischen Deviceformat und Standardformat
    static {
        // Init Map
        final BiMap<TimeBaseValues, Integer> avgTimeToDevice = EnumHashBiMap.create(TimeBaseValues.class);
        
        // Mapping Device <-> Standard
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_5SEC, 0);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_10SEC, 1);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_30SEC, 2);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_60SEC, 3);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_5MIN, 4);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_8MIN, 5);
        avgTimeToDevice.put(TimeBaseValues.TIMEBASE_15MIN, 6);
        AVGTIME_TO_DEVICE = avgTimeToDevice;
    }
    
    /**
     * Umrechnung von Deviceformat ins Standardformat
     * @param intVal Deviceformat
     * @return Standardformat
     */
    public static Optional<TimeBaseValues> convertFromDeviceToConfig(int intVal) {
        // Codes outside 0 to 6, including negatives, give an empty result instead of throwing.
        return Optional.ofNullable(AVGTIME_TO_DEVICE.inverse().get(intVal));
    }
    
    /**
     * Retourniert die Default-MittelungsZeit, welche in der Config verwendet werden soll.
     * @return Default-MittelungsZeit, welche in der Config verwendet werden soll.
     */
    public static TimeBaseValues getDefaultTimeBase() {
        return DEFAULT_TIMEBASE;
    }
    
    /**
     * Umrechnung von Standardformat ins Deviceformat
     * @param tbValue Standardformat
     * @return Deviceformat
     */
    public static Optional<Integer> convertFromConfigToDevice(TimeBaseValues tbValue) {
        // Both null and a time base without a device code give an empty result.
        return Optional.ofNullable(tbValue).map(AVGTIME_TO_DEVICE::get);
    }
    
    /**
     * @return Default-Index fuer Devicedaten
     */
    public static int getDefaultIndex() {
        return DEFAULT_INDEX;
    }
    
}
