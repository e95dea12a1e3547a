/*
 * Looks up watchdog UI texts by key in a resource bundle. The bundle is loaded once, using
 * ResourceToolHelper as its ResourceBundle.Control.
 */
package de.telranix.pasw.scheduling.watchdog.ui.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Resourcen-Tool für das Watchdog-UI.
 */
public final class ResourceTool {

    /**
     * Loaded during class initialization, so if the bundle is missing, getBundle throws and the
     * class cannot be used.
     */
    private final static ResourceBundle RESOURCEBUNDLE = 
            ResourceBundle.getBundle("de.telranix.pasw.scheduling.watchdog.ui.resources.watchdog-ui", 
                    ResourceToolHelper.getInstance());

    private ResourceTool() {}
    
    public static String getResource(String key) {
        // When the key is missing, the key itself is returned and a warning is logged, so the raw
        // key shows up instead of an error.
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
