/*
 * Enumerates digital output polarities. toString looks up a localized label under
 * "InOut2Config.OutputPolarity." plus the constant name. A missing key is logged as a warning to
 * the "Resources" logger, and the raw key is returned instead.
 */
package de.telranix.pasw.device.configuration.inputoutput2;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum DigitalOutputPolarity {

    HIGH_ACTIVE,
    LOW_ACTIVE;

    @Override
    public String toString() {
        final String keyI18N = "InOut2Config.OutputPolarity." + name();
        String retI18N;
        try{
            retI18N = NbBundle.getMessage(DigitalOutputPolarity.class, keyI18N);
        } catch(MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e); // NOI18N
        }
        // A null lookup result also falls back to the key, so the returned text is never null.
        return (retI18N!=null)?retI18N:keyI18N;
    }
}
