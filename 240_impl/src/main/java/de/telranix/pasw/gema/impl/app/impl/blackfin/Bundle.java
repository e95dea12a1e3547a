/*
 * Supplies localized icon-check messages from this package's NetBeans resource bundle: a missing
 * icon with its name and reason, an oversized icon file, and a file that is not PNG.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin;

import org.openide.util.NbBundle;

class Bundle {

    static String ICON_DOES_NOT_EXIST(Object iconName, Object reason) {
        return NbBundle.getMessage(Bundle.class, "ICON_DOES_NOT_EXIST", iconName, reason);
    }

    static String ICON_FILE_TOO_BIG() {
        return NbBundle.getMessage(Bundle.class, "ICON_FILE_TOO_BIG");
    }

    static String NOT_PNG() {
        return NbBundle.getMessage(Bundle.class, "NOT_PNG");
    }

    private Bundle() {
    }
}
