package de.telranix.pasw.device.umg96rmel.noneconnection.services;

import org.openide.util.NbBundle;

/**
 * This Bundle is only for the translation.
 * Bundle file is the only way for developer to makes a few texts of
 * his module translatable.
 */
class Bundle {

    /**
     * @return The translated text for the given key.
     * This text should be translated.
     * <p>
     * @see org.openide.util.NbBundle#getMessage(java.lang.Class, java.lang.String) </p>
     */
    static String DeviceConfiguration_DeviceNotConnected() {
        // NbBundle looks the key up in the Bundle properties of this package. A missing key throws
        // MissingResourceException at call time.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    /**
     * Only the static accessors are used; no instance is ever created.
     */
    private Bundle() {
    }
}
