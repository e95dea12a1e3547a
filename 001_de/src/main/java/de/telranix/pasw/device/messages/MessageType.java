/*
 * Severity levels of messages, each able to return its localized name.
 */
package de.telranix.pasw.device.messages;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum MessageType {

    Debug, Informational, Warning, SoftError, Error;

    public String getTranslation() {
        // Key is e.g. "MessageType.Warning"; when the bundle lacks it, a warning is logged and the
        // key itself is returned instead of failing.
        final String keyI18N = "MessageType." + name();
        final String retI18N;
        try {
            retI18N = NbBundle.getMessage(MessageType.class, keyI18N);
        } catch (MissingResourceException e) {
            Logger.getLogger("Resources").log(
                    Level.WARNING,
                    "Key not found",
                    e);
            return keyI18N;
        }
        return (retI18N != null) ? retI18N : keyI18N;
    }
}
