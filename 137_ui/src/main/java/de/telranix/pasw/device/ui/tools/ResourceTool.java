package de.telranix.pasw.device.ui.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static access to the device UI bundle; it cannot be instantiated.
 */
public final class ResourceTool {

    /**
     * Loaded once when the class initializes.
     */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.device.ui.resources.device-ui",
                                                                                  ResourceToolHelper.getInstance());

    private ResourceTool() { /* no op */ }

    /**
     * Liefert eine Übersetzung für den übergebenen Key unter Berücksichtigung des Locale.
     *
     * @param key der Key
     * @return Übersetzung des Keys oder <code>key</code>, falls keine vorhanden ist
     */
    public static String getResource(String key) {
        // Starts as the key, so a missing translation shows the key itself and only logs a
        // warning.
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger.getLogger(ResourceTool.class.getName()).log(Level.WARNING, mre.getMessage(), mre);
        }
        return result;
    }

    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
