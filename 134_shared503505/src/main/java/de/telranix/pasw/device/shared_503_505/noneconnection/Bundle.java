package de.telranix.pasw.device.shared_503_505.noneconnection;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {

    /**
     * Returns the message with the key UMG503.ConnectionNotConfigured
     *
     * @return the message
     */
    static String UMG503_ConnectionNotConfigured() {
        // Reads the text for the key UMG503.ConnectionNotConfigured from this package's resource
        // bundle.
        return NbBundle.getMessage(Bundle.class, "UMG503.ConnectionNotConfigured");
    }

    private void Bundle() {}
}
