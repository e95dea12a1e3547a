/*
 * Looks up localized texts in the generic modbus resource bundle, which is loaded once when the
 * class initializes.
 */
package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class ResourceTool {

    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.device.genericmodbus.resources.genericmodbus",
            ResourceToolHelper.getInstance());

    private ResourceTool() {
        //utility class
    }

    /**
     * A missing key is logged as a warning, and the key itself is returned instead of an exception
     * being thrown.
     */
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
