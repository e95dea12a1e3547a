/*
 * Lists device subtypes and shows each one as a localized label from the NetBeans resource bundle,
 * or as the raw key when no text is found.
 */
package de.telranix.pasw.device.ecsbase;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum DeviceSubType {

    UNKNOWN,
    ANALYSATOR_THREEPHASE,
    COUNTER_THREEPHASE,
    ANALYSATOR_SINGLEPHASE,
    COUNTER_SINGLEPHASE;

    @Override
    public String toString() {
        // For example, COUNTER_SINGLEPHASE gives the key CounterEM.DevType.COUNTER_SINGLEPHASE.
        String keyI18N = "CounterEM.DevType." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(DeviceSubType.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing key returns the key itself and logs a warning, so the label still shows.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        // Also falls back to the key if the lookup returns null.
        return retI18N != null ? retI18N : keyI18N;
    }
}
