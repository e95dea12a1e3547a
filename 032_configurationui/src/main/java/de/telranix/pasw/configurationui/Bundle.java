package de.telranix.pasw.configurationui;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Reads key "SelectItemWrapper.none" from this package's bundle.
     */
    static String SelectItemWrapper_none() {
        return NbBundle.getMessage(Bundle.class, "SelectItemWrapper.none");
    }

    /**
     * Static accessors only.
     */
    private Bundle() {
    }

}
