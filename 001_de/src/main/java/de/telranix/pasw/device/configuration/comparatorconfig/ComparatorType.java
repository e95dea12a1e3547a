/*
 * Comparator kinds whose toString gives a localized label looked up under
 * ComparatorConfig.ComparatorType.<name>, falling back to that key itself.
 */
package de.telranix.pasw.device.configuration.comparatorconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ComparatorType {

    NOTUSED,
    ABOVETHRESHOLD,
    BELOWTHRESHOLD,
    INSIDERANGE,
    OUTSIDERANGE,
    ONEVALUEABOVELIMIT,
    ONEVALUEBELOWLIMIT,
    ONEVALUEABOVELIMITWITHHYSTERE,
    ONEVALUEBELOWLIMITWITHHYSTERE,
    ONEVALUETWOLIMITS_VALUEINRANGE,
    ONEVALUETWOLIMITS_VALUEOUTOFRANGE,
    TWOVALUESTWOLIMITS_BOTHVALUESABOVE,
    TWOVALUESTWOLIMITS_BOTHVALUESBELOW,
    TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW,
    ;

    /**
     * @return the localized name, or the resource key if it cannot be found
     */
    @Override
    public String toString() {
        // For example, INSIDERANGE gives the key ComparatorConfig.ComparatorType.INSIDERANGE.
        String keyI18N = "ComparatorConfig.ComparatorType." + this.name();
        String retI18N = null;
        try {
            retI18N = NbBundle.getMessage(ComparatorType.class, keyI18N);
        } catch (MissingResourceException mre) {
            // A missing entry is logged as a warning and the raw key is returned, so toString does
            // not throw for a missing key.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", mre);
        }
        // If getMessage returns null, the key is returned as well.
        return retI18N != null ? retI18N : keyI18N;
    }
}
