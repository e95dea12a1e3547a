package de.telranix.pasw.configurationitems.ui.dialog;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the value for the key: Err.DuplicateFilename
     */
    static String Err_DuplicateFilename() {
        return NbBundle.getMessage(Bundle.class, "Err.DuplicateFilename");
    }
    /**
     * @return the value for the key: Err.EmptyFilename
     */
    static String Err_EmptyFilename() {
        return NbBundle.getMessage(Bundle.class, "Err.EmptyFilename");
    }
    private Bundle() {
    }
}
