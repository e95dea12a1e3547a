package de.telranix.pasw.scheduling.watchdog.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * NLS for this package
 *
 */
public final class ResourceTool {

    /**
     * Loaded once when the class initializes; if the bundle cannot be found, class initialization
     * fails.
     */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.scheduling.watchdog.resources.watchdog", ResourceToolHelper.getInstance());

    /**
     * private constructor to avoid instantiation because this is a helper
     * class
     */
    private ResourceTool() {
    }

    /**
     * public convenient method to get a string of the resource
     *
     * @param key the key
     * @return String
     */
    public static String getResource(String key) {
        // The key is the fallback, so a missing entry returns the key rather than null; only a
        // warning is logged.
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }
        return result;
    }

    /**
     * Return the {@link java.util.ResourceBundle java.util.ResourceBundle} only
     * use the string {@code >getResource< }
     *
     * @return return the {@code > ResourceBundle < }
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
