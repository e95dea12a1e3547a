package de.telranix.pasw.project.jasic.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * A class specifically designed for quick access to resources from the
 * appropriate resource bundle.
 */
public final class ResourceTool {

    /** The resourcebundle */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.project.jasic.resources.project-jasic", ResourceToolHelper.getInstance()); //$NON-NLS-1$

    /**
     * Creates a new instance of ResourceTool
     */
    private ResourceTool() {
    }

    /**
     * Returns the respective message for the key string from the resource
     * bundle.
     * <p>
     * If the key string does not exist, then the message key string is
     * reemitted.
     *
     * @param key
     *            The requested message key string
     * @return
     */
    public static String getResource(String key) {
        // Starting from the key means a missing entry returns the key itself, never null.
        String result = key;

        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            // A missing key is only logged as a warning; the caller still receives the key text.
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }

        return result;
    }

    /**
     * Returns the resource bundle used by this resouces tool.
     *
     * @return
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
