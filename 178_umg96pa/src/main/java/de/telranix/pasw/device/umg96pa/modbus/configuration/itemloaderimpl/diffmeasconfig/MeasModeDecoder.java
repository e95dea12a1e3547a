package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.diffmeasconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModesUMG96PA;

/**
 * Helper class for encoding/decoding of measModes.
 * Provides method to convert between {@link MeasMode} and modbus-codes (Integer).
 */
public final class MeasModeDecoder {

    /**
     * Offset-flag within the measModes code to detect when a measMode is based on standard code
     * but is used as DC-Power measMode. Wherever some standard(!) measModes are referred within
     * device if some special DC-Power-measModes are involved, this basis the same MeasMode
     * as a DC-Power-measMode and signal the MeasMode for DC-Power mode via code w/ offset.
     */
    private static final int OFFSET_FOR_DCPOWER_MODES = 1 << 16;

    /** Used to obtain masked code w/o any OFFSET-flags set */
    private static final int MASK_MEAS_MODES = 0xffff;

    /**
     * Map used to convert between MeasModes and their modbus-codes
     */
    private static final BiMap<IMeasMode, Integer> MEASMODE2CODE =
            new ImmutableBiMap.Builder<IMeasMode, Integer>()
                .put(MeasMode.MODE_AC.getIMeasMode(), 0)
                .put(MeasModesUMG96PA.MEASMODE_RCM_0_20MA.getIMeasMode(), 1)
                .put(MeasModesUMG96PA.MEASMODE_RCM_4_20MA.getIMeasMode(), 2)
                .put(MeasModesUMG96PA.MEASMODE_DCPOWER_0_20MA.getIMeasMode(), OFFSET_FOR_DCPOWER_MODES+1)
                .put(MeasModesUMG96PA.MEASMODE_DCPOWER_4_20MA.getIMeasMode(), OFFSET_FOR_DCPOWER_MODES+2) // +2 denotes 4-20mA
                // entries for new MeasModes must be added here as well
                .build();

    private MeasModeDecoder()
    {
        // intentionally left blank
    }

    /**
     * Provides the MeasMode related to its modbus-code.
     * @param isDCPowerMeasurement Whether the code refers to a DC-Power measMode
     * @param code Code used for measModes which comes from the modbus-item-reader
     * and output into the modbus-item-writer via modbus-wire in toDeviceInProcess
     * @return MeasMode looked up via its modbus-code
     */
    public static IMeasMode code2measmode(final boolean isDCPowerMeasurement, final int code)
    {
        // the MeasMode-offset needs to be fixed the device-variant
        final int measModeCodeOffset = isDCPowerMeasurement ? OFFSET_FOR_DCPOWER_MODES : 0;

        // DC-power codes carry the 1 << 16 flag (65536), so with isDCPowerMeasurement set, code 1
        // is looked up as 65537 and gives MEASMODE_DCPOWER_0_20MA, while code 0 with the flag has
        // no entry.
        final IMeasMode measmode = MEASMODE2CODE.inverse().get(code+measModeCodeOffset);
        // The assertion only runs when assertions are enabled; otherwise an unmatched code returns
        // null to the caller.
        assert measmode != null : "No measmode found for id "+code;
        return measmode;
    }

    /**
     * Provides modbus-code related to passed MeasMode.
     * @param measMode MeasMode to look up for code.
     * @return modbus-code
     */
    public static Integer measmode2code(final IMeasMode measMode)
    {
        final Integer code = MEASMODE2CODE.get(measMode);
        assert code != null : "No code found for measmode "+measMode;
        // Masking drops the DC-power flag, so both 0-20mA modes write 1 and both 4-20mA modes
        // write 2. The flag never goes to the device and must be supplied again to code2measmode.
        return code & MASK_MEAS_MODES;
    }

    /**
     * Indicates whether a measMode represents a standard-mode or a DC power supply related 4-20 / 0-20mA code.
     * @param measMode The MeasMode to be looked up
     * @return false, when the DC power supply flag of the code related to the measMode is not set.
     * true, when the flag is set, which denotes a dc power supply related MeasMode.
     */
    public static boolean isDCPowerMeasurement(final IMeasMode measMode)
    {
        final Integer code = MEASMODE2CODE.get(measMode);
        assert code != null : "No code found for measmode "+measMode;
        // The flag also keeps the DC codes distinct from the RCM codes 1 and 2, which the bimap
        // needs because it rejects a value mapped twice.
        return (code & OFFSET_FOR_DCPOWER_MODES) != 0;
    }

}
