/*
 * Enumerates the activation criteria a recording item can use, Always plus eight comparator
 * choices, and shows each constant by a localized label looked up from the package resource
 * bundle.
 */
package de.telranix.pasw.device.configuration.recording;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Activation criteria for a configuration item.
 */
public enum Activation {
        /**
         * Value group always recorded.
         */
        Always,
        Comparator1,
        Comparator2,
        Comparator3,
        Comparator4,
        Comparator5,
        Comparator6,
        Comparator7,
        Comparator8;

        @Override
        public String toString() {
                // Key is "Activation." plus the constant name, e.g. Comparator3 gives
                // "Activation.Comparator3"; a missing key is logged and the key itself is
                // returned.
                final String keyI18N = "Activation." + name();
                String retI18N;
                try {
                        retI18N = NbBundle.getMessage(Activation.class, keyI18N);
                } catch (final MissingResourceException e) {
                        retI18N = keyI18N;
                        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e); //NOI18N
                }
                return retI18N == null ? keyI18N : retI18N;
        }
}
