package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.temperaturemeas.TempMeasModeCommon;

import java.util.Optional;
import java.util.Set;

public class TempMeasHelper {

    /**
     * mapping of the code of a {@link de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode} to the device
     */
    private static final BiMap<ITempMeasMode, Integer> TEMPMEASMODE2CODE;

    private static final ITempMeasMode DEFAULT_TEMPMEASMODE = TempMeasModeCommon.TEMPMEAS_PT100;
    /**
     * This must match the code mapped to DEFAULT_TEMPMEASMODE below (PT100 -> 0); change both
     * together.
     */
    private static final int CODE_DEFAULT_TEMPMEASMODE = 0;

    static {
        // The builder rejects a duplicate mode or a duplicate code when build() runs, so both must
        // stay unique; this is what lets inverse() map codes back to modes.
        final ImmutableBiMap.Builder<ITempMeasMode, Integer> mapBuilder = ImmutableBiMap.builder();
        mapBuilder.put(TempMeasModeCommon.TEMPMEAS_PT100, 0);
        mapBuilder.put(TempMeasModeCommon.TEMPMEAS_PT1000, 1);
        mapBuilder.put(TempMeasModeCommon.TEMPMEAS_KTY83, 2);
        mapBuilder.put(TempMeasModeCommon.TEMPMEAS_KTY84, 3);

        TEMPMEASMODE2CODE = mapBuilder.build();
    }

    private TempMeasHelper() {
    }

    /**
     * the supported temperature-measurement-modes
     *
     * @return the supported modes
     */
    public static Set<ITempMeasMode> getTempMeasModes() {
        // This set cannot be modified and iterates in insertion order: PT100, PT1000, KTY83,
        // KTY84.
        return TEMPMEASMODE2CODE.keySet();
    }

    /**
     * tries to convert a code into a {@link ITempMeasMode}
     *
     * @param code device code of the mode
     * @return empty optional if not found
     */
    public static Optional<ITempMeasMode> convertDevice2Measmode(final int code) {
        // A code outside the mapped values, for example 4, yields an empty Optional.
        final ITempMeasMode result = TEMPMEASMODE2CODE.inverse().get(code);
        return Optional.ofNullable(result);
    }

    /**
     * converts a tempMeasMode into the specific code of the device
     *
     * @param tempmeasmode may be null
     *
     * @return ID of the devices config, null if input is null or value not found
     */
    public static Integer convertMeasmode2Device(final ITempMeasMode tempmeasmode) {
        // The result is a boxed Integer, so callers must check for null before unboxing.
        return TEMPMEASMODE2CODE.get(tempmeasmode);
    }

    /**
     * the tempMeasMode that is the default for this class
     *
     * @return never null
     */
    public static ITempMeasMode getDefaultTempMeasMode() {
        return DEFAULT_TEMPMEASMODE;
    }

    /**
     * is the code for {@link #getDefaultTempMeasMode() }
     *
     * @return code for default
     */
    public static int getCodeDefaultTempMeasMode() {
        return CODE_DEFAULT_TEMPMEASMODE;
    }
}
