/*
 * Looks up localized strings in one ResourceBundle that is loaded once when the class is
 * initialized.
 */
package de.telranix.pasw.programmingmodbus.tools;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.LogFactory;

public final class ResourceTool {
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.programmingmodbus.resources.programmingcomm"); //$NON-NLS-1$


    private ResourceTool() { }

    /**
     * return the key if resource was not found.
     */
    public static String getResource(final String key) {
        // The key is the fallback. On a MissingResourceException the error is logged and the key
        // string is returned, so callers always receive a non-null text.
        String result = key;
        try {
            result = getResourceBundle().getString(key);
        } catch (MissingResourceException mre) {
            LogFactory.getLog(ResourceTool.class).error(mre.getMessage());
        }
        return result;
    }

    public static ResourceBundle getResourceBundle() {
        return RESOURCEBUNDLE;
    }
}
