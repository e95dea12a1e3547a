package de.telranix.pasw.topology.ui.desktop.base.tools;

import org.openide.util.NbBundle;

/**
 * Generated-style accessor; NbBundle reads the key from the Bundle resource of this package.
 */
class Bundle {
    /**
     * @return the localized message for the key <i>Color.SelectColor</i>
     */
    static String Color_SelectColor() {
        return NbBundle.getMessage(Bundle.class, "Color.SelectColor");
    }
    private Bundle() {
    }
}
