/*
 * Lists the ways a displayed value can be scaled; toString returns the localized label stored
 * under Values.ScalingType plus the constant name, or that key itself with a logged warning when
 * the bundle lacks it.
 */
package de.telranix.pasw.device.values.tools;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ScalingType {

    NONE,
    AUTO,
    KW,
    MW,
    GW,
    KWH,
    MWH,
    GWH;

    @Override
    public String toString() {
        String keyI18N = "Values.ScalingType." + name();
        String retI18N = null;
        try {
            retI18N = NbBundle.getMessage(ScalingType.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING,"Key not found",e);
        }
        return ((retI18N != null) ? retI18N : keyI18N);
    }
}
