package de.telranix.pasw.programming.tools;

import de.telranix.pasw.programming.PartType;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Helper class for accessing the resources.
 *
 */
public final class ResourceTool {

    /**
     * The bundle is loaded once at class initialisation; if it is missing, this class fails to
     * load.
     */
    private static final ResourceBundle RESOURCEBUNDLE =
            ResourceBundle.getBundle("de.telranix.pasw.programming.resources.programming");

    /**
     * Don't allow to instantiate this.
     */
    private ResourceTool() {
    }

    /**
     * Returns the text for the resulting part type.
     *
     * @param mPart the part type do describe
     * @return the description text for the given parttype
     */
    public static String getResource(PartType mPart) {
        // The key is "PartType." followed by the enum name, e.g. "PartType.FinalLoop".
        return getResource("PartType." + mPart.name());
    }

    /**
     * Returns the String from the resources identified by the given key.
     *
     * @param key the identifier of the wanted text
     * @return the wanted text
     */
    public static String getResource(String key) {
        // For a missing key, a warning is logged and the key itself is returned, so callers never
        // get null.
        String result = key;
        try {
            result = getResourceBundle().getString(key);
        } catch (MissingResourceException mre) {
            Logger
                    .getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }
        return result;
    }

    /**
     * Simply returns the ResourceBundle.
     *
     * @return the ResourceBundle
     */
    public static ResourceBundle getResourceBundle() {
        return RESOURCEBUNDLE;
    }

}
