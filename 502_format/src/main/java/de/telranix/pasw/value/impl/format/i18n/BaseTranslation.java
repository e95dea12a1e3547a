/*
 * Looks up localized text for a scope and a name in this package's resource bundle, choosing the
 * key suffix from the display style.
 */
package de.telranix.pasw.value.impl.format.i18n;

import com.google.common.base.Strings;

import de.telranix.pasw.value.core.format.valuename.Style;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public class BaseTranslation {
    /**
     * Abbreviation maps to ".Abbr", Long and Clean share the unsuffixed key, and any other style
     * uses its enum name, so Short gives ".Short".
     */
    private static String styleNameToKey( Style s ) {
        String ret;
        switch ( s ) {
        case Abbreviation:
            ret = ".Abbr";
            break;
        case Long:
        case Clean:
            ret = "";
            break;
        default:
            ret = "." + s.name();
        }
        return ret;
    }
    
    public static String translate( String scope, String name, Style s ) {
        // Example: scope "Types", name "DigitalIn" and Short give the key "Types.DigitalIn.Short".
        String keyI18N = String.format( "%s.%s%s", scope, name, styleNameToKey( s ) );
        String retI18N;
        try {
            // A null or empty name yields an empty string without reading the bundle.
            retI18N = Strings.isNullOrEmpty( name ) ? "" : NbBundle.getMessage( BaseTranslation.class, keyI18N );
        } catch( MissingResourceException e ) {
            // A missing key is not fatal: the key itself is returned, so the gap shows in the
            // output, and a warning is logged.
            retI18N = keyI18N;
            Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found" + keyI18N, e );
        }
            
        return retI18N != null ? retI18N : keyI18N;
    }
}
