/*
 * Supplies localized message templates for plugin-loading errors; each static method fetches its
 * key from the resource bundle resolved relative to this class through NbBundle.
 */
package de.telranix.pasw.sharedplugins.impl;

import org.openide.util.NbBundle;

class Bundle {
    static String PluginLoadingException_DependencyNotFound() {
        return NbBundle.getMessage(Bundle.class, "PluginLoadingException.DependencyNotFound");
    }

    static String PluginLoadingException_DependencyVersionConflict() {
        return NbBundle.getMessage(Bundle.class, "PluginLoadingException.DependencyVersionConflict");
    }

    private void Bundle() {
    }
}
