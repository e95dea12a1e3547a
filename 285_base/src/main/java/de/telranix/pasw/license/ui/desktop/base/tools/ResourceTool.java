package de.telranix.pasw.license.ui.desktop.base.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper Class
 */
public final class ResourceTool {

    /**
     * Loaded once when the class initializes, so a missing bundle fails class loading rather than
     * each lookup.
     */
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle(
            "de.telranix.pasw.license.ui.desktop.base.resources.license-ui", ResourceToolHelper.getInstance());

    private ResourceTool() {

    }

    /**
     * Returns the resource with the given key.
     *
     * @param key Key which wants to be translated
     * @return Translation of the key element
     */
    public static String getResource(String key) {
        // Falls back to the key itself, so a missing entry shows the raw key and only logs a
        // warning. A null key is not caught here.
        String result = key;
        try {
            result = getResouceBundle().getString(key);

        } catch (MissingResourceException mre) {
            Logger.getLogger(ResourceTool.class.getName()).log(Level.WARNING, mre.getMessage(), mre);
        }
        return result;
    }

    /**
     * Returns the resource bundle.
     *
     * @return the resource bundle
     */
    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }

}
