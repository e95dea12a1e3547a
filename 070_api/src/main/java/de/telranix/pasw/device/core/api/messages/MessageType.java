package de.telranix.pasw.device.core.api.messages;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Mögliche Arten von Meldungen.
 */
public enum MessageType {

    /**
     * Allgemeine Systemmeldung.
     *
     */
    Debug,
    
    /**
     * Meldungen, welche wichtig für den User sind, aber keine
     * Warnung darstellen.
     */
    Informational,
    
    /**
     * Warnungen, welche für den Nutzer sind.
     *
     */
    Warning,
    /**
     * Softfehler, welche bis zum Start des Gerätes ein Warning
     * sind und anschliesend ein Fehler.
     *
     */
    SoftError,
    
    /**
     * Fehler, welche eine korrekte Funktion des Gerätes nicht mehr zulässt.
     *
     */
    Error;
    
    /**
     * Looks up "MessageType.<name>", e.g. "MessageType.Debug". A missing key logs a warning and
     * yields the key itself, so callers never receive null.
     */
    public String getTranslation() {
        String keyI18N = "MessageType." + this.name();
        String trI18N = null;
        try {
            trI18N = NbBundle.getMessage(MessageType.class, keyI18N);
        } catch (MissingResourceException ex) {
            trI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
        }
        return trI18N != null ? trI18N : keyI18N;
    }
}
