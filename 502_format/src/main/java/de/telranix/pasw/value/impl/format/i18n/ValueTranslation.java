/*
 * Resolves value names under the "Values" scope, dropping a trailing "_Intvl" so that interval
 * values share their base value's text.
 */
package de.telranix.pasw.value.impl.format.i18n;

import de.telranix.pasw.value.core.format.valuename.Style;

public class ValueTranslation {
    public static String translate( String name, Style s ) {
        String nameIgnoreInterval = name.replaceAll( "_Intvl$", "" );
        return BaseTranslation.translate( "Values", nameIgnoreInterval, s );
    }
}
