/*
 * Resolves localized texts from a single plugin resource bundle held in a static field. The bundle
 * is loaded lazily and loaded again whenever the JVM default locale differs from the cached
 * bundle's locale. A failed lookup is logged and the key itself is returned as the text.
 */
package de.telranix.pasw.programmingprofibus.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ResourceTool {

    private static final Log LOG = LogFactory.getLog(ResourceTool.class);

    private static ResourceBundle m_ResourceBundle;

    private ResourceTool() {
    }

    /**
     * Looks up a localized text; falls back to the key itself if it is missing.
     */
    public static String getResource(String key) {
        // Preset to the key, so a failed lookup yields the key as the displayed text.
        String resource = key;

        try {
            resource = getResourceBundle().getString(key);

        } catch (MissingResourceException ex) {
            LOG.error(ex.getMessage());

        }

        return resource;
    }

    /**
     * @return Das <code>ResourceBundle</code> des Plugins.
     */
    public static ResourceBundle getResourceBundle() {
        // Reloads when nothing is cached yet or when the default locale no longer equals the
        // locale of the loaded bundle.
        if ((m_ResourceBundle == null) || !Locale.getDefault().equals(m_ResourceBundle.getLocale())) {
            m_ResourceBundle = ResourceBundle.getBundle(
                    "de.telranix.pasw.programmingprofibus.resources.programmingprofibus", ResourceToolHelper.getInstance());
        }
        return m_ResourceBundle;
    }
}
