/*
 * Supplies the localized texts for missing dependencies and dependency version conflicts by
 * loading keys from this package's NetBeans resource bundle through NbBundle.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.UseUtilityClass")
class Bundle {

    private Bundle() {
    }

    static String PluginLoadingException_DependencyNotFound() {
        return NbBundle.getMessage(Bundle.class, "PluginLoadingException.DependencyNotFound");
    }

    static String PluginLoadingException_DependencyVersionConflict() {
        return NbBundle.getMessage(Bundle.class, "PluginLoadingException.DependencyVersionConflict");
    }

}
