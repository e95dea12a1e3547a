/*
 * Adds four device-specific measurement modes, two RCM and two DC-power, for the 0–20 mA and 4–20
 * mA ranges. Each constant wraps an IMeasMode built from a string identifier and a reference to
 * the Bundle method that supplies its display text.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasModeImpl;

/**
 * Additional measurement modes for UMG96PA.
 * 
 */
public enum MeasModesUMG96PA
{
    MEASMODE_RCM_0_20MA(new MeasModeImpl("MODE_RCM_0_20MA", Bundle::IDiffMeasConfig_MeasMode_MODE_RCM_0_20mA)),
    MEASMODE_RCM_4_20MA(new MeasModeImpl("MODE_RCM_4_20MA", Bundle::IDiffMeasConfig_MeasMode_MODE_RCM_4_20mA)),
    MEASMODE_DCPOWER_0_20MA(new MeasModeImpl("MODE_DC_POWER_0_20MA", Bundle::IDiffMeasConfig_MeasMode_MODE_DC_POWER_0_20mA)),
    MEASMODE_DCPOWER_4_20MA(new MeasModeImpl("MODE_DC_POWER_4_20MA", Bundle::IDiffMeasConfig_MeasMode_MODE_DC_POWER_4_20mA));

    /**
     * Each constant creates its IMeasMode once, so getIMeasMode returns the same object on every
     * call.
     */
    private final IMeasMode m_MeasModeImpl;

    private MeasModesUMG96PA(IMeasMode measMode)
    {
        this.m_MeasModeImpl = measMode;
    }
    
    public IMeasMode getIMeasMode()
    {
        return m_MeasModeImpl;
    }
}
