package de.telranix.pasw.programmingcomm.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ResourceTool {

    /**
     * Logger
     */
    private static final Log LOG = LogFactory.getLog(ResourceTool.class);

    private static ResourceBundle m_ResourceBundle;

    /**
     * Statische Tool Klasse
     */
    private ResourceTool() {
        // hide constructor
    }

    /**
     * Returns the String for the given key, or the key itself if it is missing
     * 
     * @param pKey the resource key
     * @return the resource text
     */
    public static String getResource(final String pKey) {
        String lResource = pKey;

        // getBundle also throws MissingResourceException when the bundle itself is absent, so that
        // case falls back to the key as well.
        try {
            lResource = getResourceBundle().getString(pKey);
        }
        catch (MissingResourceException e) {
            LOG.error(e.getMessage());
        }

        return lResource;
    }

    /**
     * Returns the ResourceBundle of this module, reloaded when the default locale changed
     * 
     * @return ResourceBundle
     */
    public static ResourceBundle getResourceBundle() {
        // Reloads whenever Locale.getDefault() differs from the locale of the loaded bundle, so
        // texts follow a change of the default locale.
        if (m_ResourceBundle == null || !Locale.getDefault().equals(m_ResourceBundle.getLocale())) {
            m_ResourceBundle = ResourceBundle.getBundle("de.telranix.pasw.programmingcomm.resources.programmingcomm",
                    ResourceToolHelper.getInstance());
        }

        return m_ResourceBundle;
    }

}
