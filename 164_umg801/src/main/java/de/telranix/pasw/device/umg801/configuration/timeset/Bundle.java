/*
 * Supplies two localized texts for the time-setting configuration by looking up fixed keys in this
 * package's resource bundle through NbBundle.
 */
package de.telranix.pasw.device.umg801.configuration.timeset;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_UMG801_NoInfoClockAvail() {
        return NbBundle.getMessage(Bundle.class, "Configuration.UMG801.NoInfoClockAvail");
    }

    static String TimeSetConfig_UMG801_NoClockWarn() {
        return NbBundle.getMessage(Bundle.class, "TimeSetConfig.UMG801.NoClockWarn");
    }

    private Bundle() {
        
    }
    
}
