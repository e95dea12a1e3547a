package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Tool class for resources.
 */
public final class ResourceTool {

    private static ResourceBundle m_ResourceBundle;

    private ResourceTool() {
    }

    /**
     * Returns the resource string for the given key.
     *
     * @return the resource string
     */
    public static String getResource(String key) {
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        } catch (MissingResourceException ex) {
            // fallback: search in the core resources
            result = de.telranix.pasw.application.tools.ResourceTool.getResource(key);
        }

        return result;
    }

    /**
     * Gets the {@link ResourceBundle} for the autosync resources.
     *
     * @return The {@link ResourceBundle}.
     */
    public static ResourceBundle getResouceBundle() {
        // The cached bundle is replaced when the default locale changes. A bundle resolved to a
        // locale other than the default compares unequal, so it is fetched again on each call.
        if (m_ResourceBundle == null || !Locale.getDefault().equals(m_ResourceBundle.getLocale())) {
            m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.autosync.resources.autosync", ResourceToolHelper.getInstance());
        }
        return m_ResourceBundle;
    }
}
