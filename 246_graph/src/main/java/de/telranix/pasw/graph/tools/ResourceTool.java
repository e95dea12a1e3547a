package de.telranix.pasw.graph.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Simple tool to manage the lookup of resources and return the content of
 * requested resoure key. Uses by default
 * de.telranix.pasw.graph.resources.graph-base.properties as resource bundle.
 */
public final class ResourceTool {

    /**
     * The bundle is loaded once at class initialisation, so a missing bundle fails loading of this
     * class rather than a single lookup.
     */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle(
            "de.telranix.pasw.graph.resources.graph-base",
            ResourceToolHelper.getInstance());

    private ResourceTool() {
    }

    /**
     * Resolves the resource to a value and returns it. If no answer was found
     * the key itself is returned.
     *
     * @param key to be searched for.
     * @return Value assigned to the key or the key
     */
    public static String getResource(String key) {
        // The key itself is the fallback, so a missing entry still yields displayable text and is
        // only logged as a warning.
        String result = key;
        try {
            // A null key throws NullPointerException, which is not caught here.
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }
        return result;
    }

    /**
     * In the case there is more specific search needed this function returns
     * the resource bundle used by this class.
     *
     * @return global resource bundle used by this class
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }

}
