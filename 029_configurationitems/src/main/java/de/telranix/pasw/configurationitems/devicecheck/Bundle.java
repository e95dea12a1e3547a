package de.telranix.pasw.configurationitems.devicecheck;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {
    }
    
    /**
     * Gets the display name of the device check configuration item
     * 
     * @return The display name for the default locale
     */
    static String ConfigurationItemDeviceCheck_DisplayName() {
        // Reads the key from the Bundle properties of this package.
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemDeviceCheck.DisplayName");
    }
}
