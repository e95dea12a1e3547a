/*
 * Enumerates measurement modes and wraps each constant in a MeasModeImpl whose ID is the constant
 * name and whose display text comes from the matching Bundle accessor.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import java.util.function.Supplier;

public enum MeasMode {

    MODE_AC(Bundle::IDiffMeasConfig_MeasMode_MODE_AC),
    MODE_ACDC(Bundle::IDiffMeasConfig_MeasMode_MODE_ACDC),
    MODE_DC(Bundle::IDiffMeasConfig_MeasMode_MODE_DC),
    MODE_TEMPMEAS(Bundle::IDiffMeasConfig_MeasMode_MODE_TEMPMEAS),
    MODE_B_PLUS_4_20_MA(Bundle::IDiffMeasConfig_MeasMode_MODE_B_PLUS_4_20_MA);

    private final IMeasMode m_MeasMode;

    private MeasMode(Supplier<String> translator) {
        // translator::get wraps the supplier again, so the lookup still runs on each display
        // request.
        m_MeasMode = new MeasModeImpl(name(), translator::get);
    }

    public IMeasMode getIMeasMode() {
        return m_MeasMode;
    }
}
