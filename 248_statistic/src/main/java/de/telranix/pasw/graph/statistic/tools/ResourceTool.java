/*
 * Loads the graph-statistic resource bundle once, through a helper-supplied control, and looks up
 * strings in it, logging a warning and returning the key itself when an entry is missing.
 */
package de.telranix.pasw.graph.statistic.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

//Helper class for manage resources
public final class ResourceTool {

    /**
     * A missing bundle makes getBundle throw here, which fails class initialization.
     */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.graph.statistic.resources.graph-statistic", ResourceToolHelper.getInstance());

    private ResourceTool() {
    }

    public static String getResource(String key) {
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
