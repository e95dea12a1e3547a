/*
 * Looks up localized strings for this UI module in one shared resource bundle, loaded once when
 * the class is initialized.
 */
package de.telranix.pasw.device.genericmodbus.ui.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class ResourceTool {
    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle(
            "de.telranix.pasw.device.genericmodbus.ui.resources.genericmodbus-ui",
            ResourceToolHelper.getInstance());


    //<editor-fold defaultstate="collapsed" desc="Methoden">
    private ResourceTool() {
    }

    public static String getResource(final String key) {
        // Starts as the key itself, so a missing entry yields the key as the text instead of an
        // exception, and the miss is logged as a warning.
        String result = key;

        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger.getLogger(
                    ResourceTool.class.getName()).warning(mre.getMessage());
        }

        return result;
    }

    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
    //</editor-fold>
}
