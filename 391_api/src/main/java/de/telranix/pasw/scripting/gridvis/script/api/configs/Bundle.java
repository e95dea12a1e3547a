/*
 * Supplies the localized export script-selection label through NbBundle's "Export.ScriptSelection"
 * key.
 */
package de.telranix.pasw.scripting.gridvis.script.api.configs;

import org.openide.util.NbBundle;

class Bundle {

    static String Export_ScriptSelection() {
        return NbBundle.getMessage(Bundle.class, "Export.ScriptSelection");
    }

    private void Bundle() {
    }
}
