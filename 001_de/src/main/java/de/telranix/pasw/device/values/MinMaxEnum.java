package de.telranix.pasw.device.values;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * This Enum defines list of different Minumum/Maximum value types.
 *
 * @see MinMaxValue
 */
public enum MinMaxEnum {
    /**
     * This type refers to a Minimum/Maximum average value.
     */
    Avg,
    /**
     * This type refers to a pure Minimumvalue.
     */
    Min,
    /**
     * This type refers to a Maximum average value.
     */
    MaxAvg,
    /**
     * This type refers to a pure Maximum value.
     */
    Max;

    /**
     * Returns a translated minumum/maximum type name.
     *
     * @return translated minumum/maximum type name.
     */
    public String getTranslation() {
        // Builds a key such as "MinMaxEnum.MaxAvg".
        final String keyI18N = "MinMaxEnum." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(MinMaxEnum.class, keyI18N);
        } catch( MissingResourceException ex ) {
            // A missing key is logged and the key itself is returned, so callers always get a
            // non-null text.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
        }
        // Also falls back to the key if the bundle returns null.
        return retI18N != null ? retI18N : keyI18N;
    }

}
