/*
 * Enumerates the differential compensation modes and gives each constant one IDiffCompMode value
 * object, whose ID is the constant name and whose display text comes from this enum's own bundle
 * lookup.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum DiffCompMode {

    DIFFCOMP_DEACTIVATED,
    DIFFCOMP_STATIC,
    DIFFCOMP_DYNAMIC,
    DIFFCOMP_STEPWISE;

    private final IDiffCompMode m_DiffCompMode;

    private DiffCompMode() {
        // Passing this::getTranslation defers the lookup until display text is requested; for
        // DIFFCOMP_STATIC the key becomes IDiffMeasConfig.DiffCompMode.DIFFCOMP_STATIC.
        m_DiffCompMode = new DiffCompModeImpl(name(), this::getTranslation);
    }

    // Looks up the translation by key; falls back to the key itself when missing.
    private String getTranslation() {
        String keyI18N = "IDiffMeasConfig.DiffCompMode." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(DiffCompMode.class, keyI18N);
        } catch (MissingResourceException ex) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

    public IDiffCompMode getIDiffCompMode() {
        return m_DiffCompMode;
    }
}
