package de.telranix.pasw.gema.impl.app.impl.permission;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return The Update permission for the app.
     */
    static String AppManagement_UPDATE() {
        // The text comes from this package's Bundle.properties, under this key.
        return NbBundle.getMessage(Bundle.class, "AppManagement.UPDATE");
    }

    private Bundle() {}
}
