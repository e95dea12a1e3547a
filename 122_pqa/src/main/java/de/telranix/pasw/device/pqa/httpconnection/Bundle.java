package de.telranix.pasw.device.pqa.httpconnection;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Openide NBBundle. Returns translations of UI-elements
     * @return String with translation.
     */
    static String Device_Https() {
        // Looks up the key "Device.Https" in the resource bundle of this class's package.
        return NbBundle.getMessage(Bundle.class, "Device.Https");
    }
    
    /**
     * Holds only static lookups and is never instantiated.
     */
    private Bundle() {
    }
}
