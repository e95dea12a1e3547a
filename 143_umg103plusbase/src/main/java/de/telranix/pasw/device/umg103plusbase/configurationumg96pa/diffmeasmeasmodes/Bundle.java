/*
 * Looks up localized display texts for the four extra measurement modes through NetBeans NbBundle,
 * using keys that are resolved from the resource bundle of this class's package.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes;

import org.openide.util.NbBundle;

class Bundle
{

    static String IDiffMeasConfig_MeasMode_MODE_DC_POWER_0_20mA()
    {
        // NbBundle.getMessage throws MissingResourceException if the key is absent from the
        // bundle, so each key must match a properties entry exactly.
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_DC_POWER_0_20mA");
    }

    static String IDiffMeasConfig_MeasMode_MODE_DC_POWER_4_20mA()
    {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_DC_POWER_4_20mA");
    }

    static String IDiffMeasConfig_MeasMode_MODE_RCM_0_20mA()
    {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_RCM_0_20mA");
    }

    static String IDiffMeasConfig_MeasMode_MODE_RCM_4_20mA()
    {
        return NbBundle.getMessage(Bundle.class, "IDiffMeasConfig.MeasMode.MODE_RCM_4_20mA");
    }

    private Bundle()
    {
    }
}
