/*
 * Looks up the localized PASW.MaxValuesCurrent message from this package's resource bundle through
 * NbBundle.
 */
package de.telranix.pasw.device.desktop.node;

import org.openide.util.NbBundle;

class Bundle {

    static String PASW_MaxValuesCurrent() {
        return NbBundle.getMessage(Bundle.class,"PASW.MaxValuesCurrent");
    }



    private Bundle() {
    }
}
