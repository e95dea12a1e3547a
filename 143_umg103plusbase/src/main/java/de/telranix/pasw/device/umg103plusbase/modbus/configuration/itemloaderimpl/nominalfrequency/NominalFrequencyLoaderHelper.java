package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.nominalfrequency;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency.Range;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalFrequencyHelper;

import java.util.Optional;

/**
 * Converts the nominal frequency between the device index and the ranges of the configuration.
 */
public final class NominalFrequencyLoaderHelper {

    /**
     * Device index 0 is auto, 1 is 50 Hz and 2 is 60 Hz.
     */
    private static final BiMap<Integer, Range> CONVERTMAP;

    /**
     * The device index of the default setting of {@link NominalFrequencyHelper}.
     */
    private static final int DEFAULT_INDEX;

    static {
        BiMap<Integer, Range> convertmap = HashBiMap.create();
        convertmap.put(0, NominalFrequencyHelper.getRangeAuto());
        convertmap.put(1, NominalFrequencyHelper.getRange50Hz());
        convertmap.put(2, NominalFrequencyHelper.getRange60Hz());
        CONVERTMAP = convertmap;
        DEFAULT_INDEX = CONVERTMAP.inverse().get(NominalFrequencyHelper.getDefaultSetting());
    }

    private NominalFrequencyLoaderHelper() {
    }

    /**
     * @param intValue the index read from the device
     * @return the range of the configuration, empty if the index is unknown
     */
    public static Optional<Range> convertFromDeviceToConfig(int intValue) {
        return Optional.ofNullable(CONVERTMAP.get(intValue));
    }

    /**
     * @param range the range of the configuration
     * @return the index for the device, empty if the range is unknown
     */
    public static Optional<Integer> convertFromConfigToDevice(Range range) {
        return Optional.ofNullable(CONVERTMAP.inverse().get(range));
    }

    /**
     * @return the device index of the default setting
     */
    public static int getDefaultIndex() {
        return DEFAULT_INDEX;
    }
}
