package de.telranix.pasw.project.graph.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Helper class to fetch string resources. Simplifies all the basic fetch
 * business.
 *
 * Missing resources (IDs) are logged and the key itself is returned instead
 * of throwing an exception.
 */
public final class ResourceTool {

    /**
     * Loaded once when the class is initialised. If the bundle cannot be found, getBundle throws
     * and the class fails to initialise, so no lookup through this class can succeed.
     */
    private static final ResourceBundle RESOURCEBUNDLE =
            ResourceBundle.getBundle("de.telranix.pasw.project.graph.resources.project-graph",
            ResourceToolHelper.getInstance()); //NOI18N

    //Instances of this class is not needed
    private ResourceTool() {
    }

    /**
     * Convenience method to load a string from resources
     *
     * @param string resource key
     * @return resource value, or the key if the resource is missing
     */
    public static String getResource(String string) {
        // The key is the fallback value, so a missing entry shows the raw key in the UI. A null
        // key makes getString throw NullPointerException, which is not caught here.
        String result = string;
        try {
            result = getResouceBundle().getString(string);
        } catch (MissingResourceException mre) {
            //LOG THE ERROR
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());

        }
        return result;
    }

    /**
     * Getter for resource bundle
     *
     * @return project graph resources
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
