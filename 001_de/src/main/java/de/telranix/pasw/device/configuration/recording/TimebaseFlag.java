/*
 * Lists the timebase flags a recording item can carry, with None for no flag, and renders each
 * through the package resource bundle.
 */
package de.telranix.pasw.device.configuration.recording;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Timebase flags
 * Note: Supported values must be tested.
 */
public enum TimebaseFlag {

        /**
         * No timebase flag specified.
         */
        None,
        Norm10Min,
        Flicker10Min,
        Flicker2h,
        Sec10,
        Sec3;

        @Override
        public String toString() {
                // Looks up "TimebaseFlag." plus the name, e.g. "TimebaseFlag.Sec3"; a missing or
                // null message falls back to that key.
                final String keyI18N = "TimebaseFlag." + name();
                String retI18N;
                try {
                        retI18N = NbBundle.getMessage(TimebaseFlag.class, keyI18N);
                } catch (final MissingResourceException e) {
                        retI18N = keyI18N;
                        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e); //NOI18N
                }
                return retI18N == null ? keyI18N : retI18N;
        }
}
