package de.telranix.pasw.device.values;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

/**
 * This enum defines the possible types of sequences in PASW and is sent in GRIDVIS for sequences
 * also the waveform is sent for every sequence.
 *
 */
@XmlRootElement(name = "sequenceType")
@XmlEnum()
public enum SequenceType {

    /**
     * Defines a sequence of measured voltages or currents or power values
     */
    Waveform,
    /**
     * Defines a sequence of effective values of currents and voltages
     */
    EffectiveValues;

    /**
     * Returns a translated sequencetype name.
     *
     * @return translated sequencetype name.
     */
    public String getTranslation() {
        // Builds a key such as "SequenceType.Waveform".
        final String keyI18N = "SequenceType." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(SequenceType.class, keyI18N);
        } catch( MissingResourceException ex ) {
            // A missing key is logged and the raw key is returned. The later null check also
            // covers a null result from the bundle.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

}
