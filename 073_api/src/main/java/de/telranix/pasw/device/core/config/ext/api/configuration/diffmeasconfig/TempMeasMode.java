/*
 * Enumerates temperature measurement modes, each holding one TempMeasModeImpl built from the
 * constant name and the matching Bundle accessor as display-text supplier.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import java.util.function.Supplier;

public enum TempMeasMode {

    TEMPMEAS_PT100(Bundle::IDiffMeasConfig_TempMeasMode_TEMPMEAS_PT100),
    TEMPMEAS_PT1000(Bundle::IDiffMeasConfig_TempMeasMode_TEMPMEAS_PT1000),
    TEMPMEAS_KTY83(Bundle::IDiffMeasConfig_TempMeasMode_TEMPMEAS_KTY83),
    TEMPMEAS_KTY84(Bundle::IDiffMeasConfig_TempMeasMode_TEMPMEAS_KTY84),
    TEMPMEAS_RESISTANCE(Bundle::IDiffMeasConfig_TempMeasMode_TEMPMEAS_RESISTANCE),
    TEMPMEAS_VOLTAGE(Bundle::IDiffMeasConfig_TempMeasMode_TEMPMEAS_VOLTAGE);

    private final ITempMeasMode m_TempMeasMode;

    private TempMeasMode(Supplier<String> translator) {
        // Built once per constant when the enum initializes, so getITempMeasMode returns the same
        // instance on every call.
        m_TempMeasMode = new TempMeasModeImpl(name(), translator::get);
    }

    public ITempMeasMode getITempMeasMode() {
        return m_TempMeasMode;
    }

}
