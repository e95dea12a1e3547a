package de.telranix.pasw.db.ui.desktop.common.contextinterfaces;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized keys of this package; each method name mirrors its key, with dots
 * becoming underscores.
 */
class Bundle {
    /**
     * @param name_of_the_database_action_currently_executing
     * @return the localized value of key {@code Running}
     * @see NbBundle#getMessage(java.lang.Class, java.lang.String)
     */
    static String Running(Object name_of_the_database_action_currently_executing) {
        return NbBundle.getMessage(Bundle.class, "Running", name_of_the_database_action_currently_executing);
    }

    /**
     * @return the localized value of key {@code Wizard.Edit.Title}
     * @see NbBundle#getMessage(java.lang.Class, java.lang.String)
     */
    static String Wizard_Edit_Title() {
        return NbBundle.getMessage(Bundle.class, "Wizard.Edit.Title");
    }

    /**
     * No instances; only static accessors.
     */
    private Bundle() {
    }
}
