package de.telranix.pasw.project.ui;

import org.openide.util.NbBundle;

/**
 * Localized strings of this package.
 */
class Bundle {

    /**
     * @return the localized string
     */
    static String InvalidLicenseProjectRootNode() {
        // The key is looked up in the Bundle.properties of this class's package.
        return NbBundle.getMessage(Bundle.class, "InvalidLicenseProjectRootNode");
    }

    private Bundle() {
    }
}
