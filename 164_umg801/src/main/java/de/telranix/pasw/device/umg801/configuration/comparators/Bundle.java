/*
 * Provides static accessors that look up three message texts by key, through the NetBeans NbBundle
 * mechanism, from this package's resource bundle. Comparison uses two of them, for its display
 * name and for its unknown-mode warning.
 */
package de.telranix.pasw.device.umg801.configuration.comparators;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the value of Device.Configuration.Comparison
     */
    static String Device_Configuration_Comparison() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Comparison");
    }

    /**
     * @return the value of Device.Configuration.Comparison.Unknown.Mode.Warning
     */
    static String Device_Configuration_Comparison_Unknown_Mode_Warning() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Comparison.Unknown.Mode.Warning");
    }

    /**
     * @return the value of Device.Configuration.DynamicGroupComparators
     */
    static String Device_Configuration_DynamicGroupComparators() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.DynamicGroupComparators");
    }

    /**
     * The private constructor keeps the class from being instantiated, so it is reached only
     * through its static methods.
     */
    private Bundle() {
    }
}
