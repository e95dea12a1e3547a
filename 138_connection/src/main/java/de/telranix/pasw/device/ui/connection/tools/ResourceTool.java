package de.telranix.pasw.device.ui.connection.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Diese Klasse stellt alle Methoden wie {@link #getResouceBundle()} und {@link #getResource(String)}
 * zur Verfügung, um ResourceBundles für dieses Modul zu laden
 */
public final class ResourceTool
{
    /**
     * Loaded once during class initialization; a missing bundle makes initialization fail, and
     * every later use of the class then throws.
     */
    private final static ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.device.ui.connection.resources.device-connection-ui", ResourceToolHelper.getInstance());

    private ResourceTool()
    {
        // Diese Klasse darf nicht instanziiert werden
    }

    /**
     * Liest einen String aus einem ResourceBundle aus
     * @param key Schlüssel für den gesuchten String
     * @return String der anhand des Schlüssel gefunden wurde, sonst der Schlüssel selbst
     */
    public static String getResource(final String key)
    {
        // The key itself is returned when no entry exists, and a warning is logged; a null key is
        // not caught here.
        String result = key;
        try
        {
            result = getResouceBundle().getString(key);
        }
        catch( MissingResourceException mre )
        {
            Logger.getLogger(ResourceTool.class.getName()).log(Level.WARNING, mre.getMessage(), mre);
        }
        return result;
    }

    /**
     * @return aktuelle Instanz des {@link ResourceBundle} von Ressource Strings
     */
    public static ResourceBundle getResouceBundle()
    {
        return RESOURCEBUNDLE;
    }
}
