package de.telranix.pasw.device.prodata2.noneconnection;

import org.openide.util.NbBundle;

/**
 * This utility class handles translation of key-value-pairs.
 *
 */
class Bundle{

    static String ProData_ConnectionNotConfigured(){
        // Looks up the text for this key in this package's resource bundle.
        return NbBundle.getMessage(Bundle.class, "ProData.ConnectionNotConfigured");
    }

    private void Bundle(){
    }

}
