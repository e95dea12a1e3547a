package de.telranix.pasw.scheduling.timesync.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Helper class for the handling of resource bundles
 *
 */
public final class ResourceTool {
    /**
     * Loaded once when the class initializes; a missing bundle makes that initialization fail.
     */
    private static final ResourceBundle RESOURCEBUNDLE = java.util.ResourceBundle.getBundle(
            "de.telranix.pasw.scheduling.timesync.resources.timesync", ResourceToolHelper.getInstance());

    private ResourceTool() {
    }

    /**
     * Looks up a resource
     * @param key
     * @return the string resource
     */
    public static String getResource(String key) {
        // Falls back to the key itself, so a missing entry is only logged and callers still get
        // text.
        String result = key;

        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }

        return result;
    }

    /**
     * Returns the resource bundle
     * @return the ResourceBundle as applied in the ResourceTool
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
