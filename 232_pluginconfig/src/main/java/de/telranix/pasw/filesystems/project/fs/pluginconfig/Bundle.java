/*
 * Supplies the localized display name of the plugin-configuration file system from this package's
 * resource bundle.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import org.openide.util.NbBundle;

class Bundle {
    static String PluginConfigFSDisplayName () {
        return NbBundle.getMessage (Bundle.class, "PluginConfigFSDisplayName");
    }
    private Bundle () {
    }
}
