/*
 * Looks up localized strings for this module from one resource bundle, which is loaded once when
 * the class initializes, using a helper object from ResourceToolHelper. A lookup for a key the
 * bundle lacks returns the key itself.
 */
package de.telranix.pasw.topology.ui.desktop.base.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.Exceptions;

/**
 *
 * This class is a very simple resource tool giving access to localised strings
 * for the base module only.
 */
public final class ResourceTool {

    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle(
            "de.telranix.pasw.topology.ui.desktop.base.resources.topology-base",
            ResourceToolHelper.getInstance());

    private ResourceTool() {
    }

    public static String getResource(String key) {
        // The key is the fallback result, so for example an unknown key "foo" comes back as "foo".
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        }
        catch (MissingResourceException mre) {
            // The missing key is only reported, not rethrown, so the caller still receives the
            // key.
            Exceptions.printStackTrace(mre);
        }
        return result;
    }

    private static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
