/*
 * Supplies the localized display name of the transformer configuration from this package's
 * resource bundle.
 */
package de.telranix.pasw.device.umg801.configuration.transformer;

import org.openide.util.NbBundle;

class Bundle {

    static String Transformer_Name() {
        return NbBundle.getMessage(Bundle.class, "Transformer.Name");
    }

    private Bundle() {
        
    }
    
}
