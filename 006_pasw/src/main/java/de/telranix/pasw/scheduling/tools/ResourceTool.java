/*
 * Static access to the scheduling resource bundle, which is loaded once when the class is
 * initialized. getResource returns the key itself when the bundle has no entry for it, and logs a
 * warning.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class ResourceTool {

    private ResourceTool() {
    }
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle(
            "de.telranix.pasw.scheduling.resources.scheduling", ResourceToolHelper.getInstance());

    public static String getResource(String key) {
        // Starts as the key, so a missing key "foo" returns "foo" instead of throwing.
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }
        return result;
    }

    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
