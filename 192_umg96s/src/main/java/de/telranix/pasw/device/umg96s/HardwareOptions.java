/*
 * Enumerates the hardware options a UMG96S can carry, decodes them from an option bit field and
 * gives each a localized label.
 */
package de.telranix.pasw.device.umg96s;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum HardwareOptions {
    VER_FLASH, VER_CLOCK, VER_ANALOGUEOUTPUTS, VER_DIGITALOUTPUTS, VER_DIGITALINPUTS, VER_PROFIBUS, VER_RS232, VER_RS485, VER_MBUS;

    @Override
    public String toString() {
        // Key example: VER_MBUS gives "UMG96S.HardwareOptions.VER_MBUS". A missing key is logged
        // as a warning and the key itself is shown.
        final String keyI18N = "UMG96S.HardwareOptions." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(HardwareOptions.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }

        return (retI18N != null) ? retI18N : keyI18N;
    }

    /**
     * Bits 0 to 7 map in order to the first eight constants and bit 10 (0x0400) to VER_MBUS; all
     * other bits are ignored. Example: 0x0483 sets bits 0, 1, 7 and 10, giving VER_FLASH,
     * VER_CLOCK, VER_RS485 and VER_MBUS, while 0 gives an empty set.
     */
    public static Set<HardwareOptions> getOptionSet(final int bitcode) {
        // TreeSet orders the options by their declaration order.
        final Set<HardwareOptions> result = new TreeSet<>();
        if ((bitcode & 0b1) != 0b0) {
            result.add(VER_FLASH);
        }
        if ((bitcode & 0b10) != 0b0) {
            result.add(VER_CLOCK);
        }
        if ((bitcode & 0b100) != 0b0) {
            result.add(VER_ANALOGUEOUTPUTS);
        }
        if ((bitcode & 0b1000) != 0b0) {
            result.add(VER_DIGITALOUTPUTS);
        }
        if ((bitcode & 0b10000) != 0b0) {
            result.add(VER_DIGITALINPUTS);
        }
        if ((bitcode & 0b100000) != 0b0) {
            result.add(VER_PROFIBUS);
        }
        if ((bitcode & 0b1000000) != 0b0) {
            result.add(VER_RS232);
        }
        if ((bitcode & 0b10000000) != 0b0) {
            result.add(VER_RS485);
        }
        if ((bitcode & 0x0400) != 0b0) {
            result.add(VER_MBUS);
        }
        return result;
    }
}
