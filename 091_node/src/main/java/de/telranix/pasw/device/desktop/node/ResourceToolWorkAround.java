/*
 * Resolves a translation key from this package's bundle when that bundle defines it, and otherwise
 * falls back to ResourceLegacyTool.
 */
package de.telranix.pasw.device.desktop.node;

import de.telranix.pasw.device.core.api.tools.ResourceLegacyTool;

import org.openide.util.NbBundle;

public class ResourceToolWorkAround {

    public static String getTranslationResource(String key) {
        if (NbBundle.getBundle(ResourceToolWorkAround.class).keySet().contains(key)) {
            return NbBundle.getMessage(ResourceToolWorkAround.class, key);
        } else {
            return ResourceLegacyTool.getResource(key);
        }    
    }

    
}
