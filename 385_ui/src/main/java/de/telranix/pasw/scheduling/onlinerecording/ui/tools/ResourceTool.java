package de.telranix.pasw.scheduling.onlinerecording.ui.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Tool to use ResourceBundles.
 */
public final class ResourceTool {

    /**
     * Loaded once at class initialization; a missing bundle makes every use of this class fail.
     */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle(
            "de.telranix.pasw.scheduling.onlinerecording.ui.resources.onlinerecording-ui", ResourceToolHelper.getInstance());

    private ResourceTool() {}

    /**
     * Gets the resource by its key.
     * @param key The key.
     * @return The resource, or the key itself if no resource is found.
     */
    public static String getResource(final String key) {
        // Falls back to the key itself, so missing texts appear as their keys.
        String result = key;

        try {
            // A null key throws NullPointerException, which is not caught here.
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException e) {
            Logger.getLogger(
                    ResourceTool.class.getName()).warning(e.getMessage()
            );
        }

        return result;
    }

    /**
     * Gets the ResourceBundle.
     * @return The ResourceBundle.
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
