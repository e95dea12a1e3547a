/*
 * Lists the options a device can have, and renders each one as a localized label read from the
 * NetBeans resource bundle.
 */
package de.telranix.pasw.device.umg505.commons;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum EDeviceOption {
    DREILEITER,
    EMAX_ANALOGUE,
    EMAX,
    /**
     * digital outputs
     */
    DIGITALOUT,
    /**
     * digital inputs
     */
    DIGITALIN,
    /**
     * analogue outputs
     */
    ANALOGUEOUT,
    /**
     * serial port RS 232
     */
    RS232,
    /**
     * serial port RS 485
     */
    RS485,
    /**
     * LON
     */
    LON;

    @Override
    public String toString() {
        // The lookup key is the constant's name after a fixed prefix, so RS232 gives
        // UMG505.DeviceOptions.RS232.
        final String keyI18N = "UMG505.DeviceOptions." + name(); // NOI18N
        String retI18N;

        try {
            retI18N = NbBundle.getMessage(EDeviceOption.class, keyI18N);
        } catch (final MissingResourceException e) {
            // A missing bundle entry falls back to the raw key and is logged as a warning.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e); // NOI18N
        }

        // A null lookup result also falls back to the key.
        return (retI18N != null) ? retI18N : keyI18N;
    }
}
