package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class for getting resources
 */
public final class ResourceTool {

    /* ### Privates ### */
    private static ResourceBundle m_ResourceBundle;


    /** Dont let anybody instantiate this Tool class */
    private ResourceTool() {
    }

    /**
     * Reads a language specific String from the application ressources
     *
     * @param key
     *            Identification of the requested language String
     * @return The language specific String, taken from the default resources
     *         if this bundle does not define it
     */
    public static String getResource(String key) {
        /* ### Variables ### */
        String result;

        /* ### Algorithm ### */

        try {
            // A key missing from this module's bundle raises MissingResourceException, which is
            // handled below.
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException mrex) { //Try to find the resource in the default resources
            // Falls back to the application-wide resources, so one call can look up both module
            // keys and shared keys.
            result = de.telranix.pasw.application.tools.ResourceTool.getResource(key);
        }

        return result;
    }

    /**
     * Returns the ResourceBundle which will be shown to the user. See
     * FWResourceTool.getResouceBundle() for information about language.
     *
     * @return The current ResourceBundle.
     */
    public static ResourceBundle getResouceBundle() {
        // Reloads when nothing is cached yet or when the default locale no longer equals the
        // cached bundle's locale, so a language switch takes effect on the next lookup.
        if (m_ResourceBundle == null || !(Locale.getDefault().equals(m_ResourceBundle.getLocale()))) { //language has changed
            m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.device.genericmodbus.resources.genericmodbus", ResourceToolHelper.getInstance()); // NOI18N
        }

        return m_ResourceBundle;
    }
}
