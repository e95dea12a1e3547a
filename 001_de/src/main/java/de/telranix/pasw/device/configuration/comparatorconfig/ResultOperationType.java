/*
 * Result operations that can be chosen per comparator type in the subcomparator configuration;
 * toString gives each one a localized label, or its resource key when the bundle lacks it.
 */
package de.telranix.pasw.device.configuration.comparatorconfig;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ResultOperationType {

    LOGIC_AND,
    LOGIC_OR,
    ;

    /**
     * @return the localized name, or the resource key if it cannot be found
     */
    @Override
    public String toString() {
        // LOGIC_AND, for example, resolves ComparatorConfig.ResultOperationType.LOGIC_AND.
        String keyI18N = "ComparatorConfig.ResultOperationType." + this.name();
        String retI18N = null;
        try {
            retI18N = NbBundle.getMessage(ResultOperationType.class, keyI18N);
        } catch (MissingResourceException mre) {
            // A missing key is logged as a warning on the Resources logger and the key itself is
            // returned instead.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", mre);
        }
        return retI18N != null ? retI18N : keyI18N;
    }
}
