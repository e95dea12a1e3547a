package de.telranix.pasw.scripting.gridvis.script.impl.configs;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * @return the display name of the script selection configuration item.
     */
    static String Export_ScriptSelection() {
        // The key must exist in this package's bundle properties, or NbBundle throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "Export.ScriptSelection");
    }

    /**
     * Holds only static accessors, so it is never instantiated.
     */
    private Bundle() {
    }
}
