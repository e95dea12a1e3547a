/*
 * Defines whether a sequence holds waveform samples or effective values. It gives each type
 * display text read from the resource bundle, falling back to its key.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

@XmlRootElement(name = "sequenceType")
@XmlEnum
public enum SequenceType {

    Waveform,
    EffectiveValues;

    /**
     * Translated name of the type, or its resource key if no translation is found.
     *
     * @return translated name
     */
    public String getTranslation() {
        // For example, Waveform looks up "SequenceType.Waveform", and that key stays the result
        // unless a translation replaces it.
        String keyI18N = "SequenceType." + name();
        String retI18N = keyI18N;
        try {
            retI18N = NbBundle.getMessage(SequenceType.class, keyI18N);
        } catch (MissingResourceException ex) {
            // A missing resource is logged as a warning and swallowed, so callers get the key
            // rather than an exception.
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
        }

        // This also covers a null lookup, so the method never returns null.
        if (retI18N == null) {
            retI18N = keyI18N;
        }
        return retI18N;
    }
}
