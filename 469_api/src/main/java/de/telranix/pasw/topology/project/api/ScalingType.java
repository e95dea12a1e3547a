/*
 * Lists the units a value group can be scaled to, plus NONE and Inherited, and turns each into a
 * localized display label.
 */
package de.telranix.pasw.topology.project.api;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ScalingType {
    NONE,
    Inherited,
    KW,
    MW,
    GW,
    KWH,
    MWH,
    GWH;

    @Override
    public String toString() {
        String retI18N = null;
        // For KW the key is "Values.ScalingType.KW".
        String keyI18N = "Values." + ScalingType.class.getSimpleName() + "." + this.name();
        try {
            retI18N = NbBundle.getMessage(ScalingType.class, keyI18N);
        } catch (MissingResourceException e) {
            // If the key is missing, the key text itself is the label, so toString never returns
            // null.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

}
