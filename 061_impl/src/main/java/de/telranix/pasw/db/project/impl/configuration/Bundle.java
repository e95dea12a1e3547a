/*
 * Supplies localized texts for this package from its resource bundle via NbBundle, each static
 * method reading one fixed key.
 */
package de.telranix.pasw.db.project.impl.configuration;

import org.openide.util.NbBundle;

/**
 * Helper class to get a bundle of Strings.
 */
class Bundle {

    static String Desc_ExecutingServer() {
        return NbBundle.getMessage(Bundle.class, "Desc.ExecutingServer");
    }

    static String ScriptSelection() {
        return NbBundle.getMessage(Bundle.class, "ScriptSelection");
    }

    /**
     * The script object is passed to NbBundle as the message format argument.
     */
    static String Topic_ChosenScript(Object script) {
        return NbBundle.getMessage(Bundle.class, "Topic.ChosenScript", script);
    }

    private Bundle() {
    }
}
