/*
 * Returns localized strings for keys from this package's bundle through NbBundle.
 */
package de.telranix.pasw.reporterrorui.resources;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.UseUtilityClass")
public final class ResourceTool {

    private ResourceTool() {
    }

    public static String getResource(String key) {
        return NbBundle.getMessage(ResourceTool.class, key);
    }

}
