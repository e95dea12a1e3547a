package de.telranix.pasw.device.core.api;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Mögliche Rotationsrichtungen für einen Zeiger.
 *
 */
public enum RotationDirection {

    //Zeigerdrehung nach rechts
    Right,
    //Zeigerdrehung nach links
    Left,
    //Zeigerdrehung egal nach rechts oder nach links
    None;

    /**
     * Looks up the key "RotationDirection.<name>", e.g. "RotationDirection.Left". A missing key
     * logs a warning and returns the key itself, so the result is never null.
     */
    public String getTranslation() {
        String keyI18N = "RotationDirection." + this.name();
        String trI18N = null;
        try {
            trI18N = NbBundle.getMessage(RotationDirection.class, keyI18N);
        } catch (MissingResourceException ex) {
            trI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
        }
        return trI18N != null ? trI18N : keyI18N;
    }
}
