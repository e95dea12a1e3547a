/*
 * Enumerates the units for S0 input pulse values, giving each a localized display text from the
 * key "S0Input.ValueUnit." plus its name, the same lookup scheme InputValueMedium uses.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Enum of Units for S0In-Pulse.
 */
public enum InputValueUnit {
    WH, KWH, CUBICMETER, LITER, USERDEFINED, GRAMM, USGALLON, UKGALLON, KILOGRAMM, NORMCUBICMETER, CUBICMETERPERHOUR, TON;

    @Override
    public String toString() {
        String retI18N;
        String keyI18N = "S0Input.ValueUnit." + name();
        try {
            retI18N = NbBundle.getMessage(InputValueUnit.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }

        return retI18N == null ? keyI18N : retI18N;
    }
}
