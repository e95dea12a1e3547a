package de.telranix.pasw.exports.project.impl.dataobjects;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD")
class Bundle {

    /**
     * @return The localized text for the key ExportScriptResolver.
     */
    static String ExportScriptResolver() {
        return NbBundle.getMessage(Bundle.class, "ExportScriptResolver");
    }

    /**
     * Private so this holder of static message lookups cannot be instantiated.
     */
    private Bundle() {
    }
}
