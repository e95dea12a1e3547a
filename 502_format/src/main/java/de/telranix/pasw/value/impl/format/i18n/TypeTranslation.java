/*
 * Resolves type names under the "Types" scope of BaseTranslation.
 */
package de.telranix.pasw.value.impl.format.i18n;

import de.telranix.pasw.value.core.format.valuename.Style;

public class TypeTranslation {
    public static String translate( String name, Style s ) {
        return BaseTranslation.translate( "Types", name, s );
    }
}
