/*
 * Looks up localized texts in the welcome resource bundle, which is loaded once when the class
 * initializes. Two helpers insert the application name or title, taken from a service found
 * through the default Lookup, into a text.
 */
package de.telranix.pasw.ui.welcome.tools;

import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public final class ResourceTool {

    private final static ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.ui.welcome.resources.welcome",ResourceToolHelper.getInstance());

    private ResourceTool() {
    }

    public static String getResourceWithAppName( String key ) {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // The resource text serves as a format string with the name as its single argument, e.g. a
        // value "Welcome to %s" yields "Welcome to " followed by the name.
        return String.format( getResource(key),ans.getApplicationName() );
    }

    public static String getResourceWithAppTitle( String key ) {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        return String.format( getResource(key),ans.getApplicationTitle() );
    }
    
    public static String getResource(String key) {
        // Starts as the key, so a missing entry logs a warning and shows up as its key instead of
        // failing.
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        } catch( MissingResourceException mre ) {
            Logger.getLogger(ResourceTool.class.getName()).warning(mre.getMessage());
        }
        return result;
    }

    public static ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }

}
