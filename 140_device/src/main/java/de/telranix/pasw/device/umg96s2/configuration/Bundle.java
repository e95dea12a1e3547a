/*
 * Resolves localized texts by fixed keys through NbBundle relative to this class, for the display
 * configuration's change-over time hint and unit.
 */
package de.telranix.pasw.device.umg96s2.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Configuration_Display_Configuration_TimeUnitSecond() {
        return NbBundle.getMessage(Bundle.class, "Device.Configuration.Display.Configuration.TimeUnitSecond");
    }

    static String Device_DisplayConfiguration_ChangeOverTimeHint() {
        return NbBundle.getMessage(Bundle.class, "Device.DisplayConfiguration.ChangeOverTimeHint");
    }

    private Bundle() {
    	// Do not instantiate
    }
}
