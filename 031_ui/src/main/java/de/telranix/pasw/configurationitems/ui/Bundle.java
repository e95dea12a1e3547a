package de.telranix.pasw.configurationitems.ui;

import org.openide.util.NbBundle;

/**
 * Helper class for retrieving localized strings
 */
class Bundle {

    /**
     * Holds only static helpers; the private constructor prevents instances.
     */
    private Bundle() {

    }
    /**
     * A message
     *
     * @return localized String containing the message
     */
    static String ListItemPanel_ErrorMessage() {
        // The key is looked up in the Bundle.properties of this class's package.
        return NbBundle.getMessage(Bundle.class, "ListItemPanel.ErrorMessage");
    }
}
