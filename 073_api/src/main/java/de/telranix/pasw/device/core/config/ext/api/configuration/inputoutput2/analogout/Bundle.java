/*
 * Maps each analogue output range constant to its localized label by reading a fixed key from this
 * package's NbBundle resources; the class cannot be instantiated and is used only through its
 * static methods.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout;

import org.openide.util.NbBundle;

/**
 * Helper class to get localized resources via {@link NbBundle}.
 * 
 */
class Bundle
{
    private Bundle()
    {
        // no instances
    }

    static String AnalogueOutConfig_OutputRange_RANGE_0_20mA()
    {
        return NbBundle.getMessage(Bundle.class, "AnalogueOutConfig.OutputRange.RANGE_0_20mA");
    }

    static String AnalogueOutConfig_OutputRange_RANGE_4_20mA()
    {
        return NbBundle.getMessage(Bundle.class, "AnalogueOutConfig.OutputRange.RANGE_4_20mA");
    }

}
