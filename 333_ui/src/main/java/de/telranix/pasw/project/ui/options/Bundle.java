package de.telranix.pasw.project.ui.options;

import org.openide.util.NbBundle;

/**
 * Automatically generated class for localization of text.
 */
class Bundle
{
    /**
     * Called when <code>OptionsCategory_Name_CommonOptions</code> needs to be translated.
     * <szenario>When an OptionsCategory_Name_CommonOptions-described feature is used.
     * </szenario>
     */
    static String OptionsCategory_Name_CommonOptions()
    {
        // The key is resolved in this package's Bundle.properties. A missing key throws
        // MissingResourceException, so keys must match the resource entries exactly.
        return NbBundle.getMessage (Bundle.class, "OptionsCategory_Name_CommonOptions");
    }

    /**
     * Called when <code>OptionsCategory_Keywords_CommonOptions</code> needs to be translated.
     * <szenario>When an OptionsCategory_Keywords_CommonOptions-described feature is used.
     * </szenario>
     */
    static String OptionsCategory_Keywords_CommonOptions()
    {
        // The same lookup, for the search keywords of the options category.
        return NbBundle.getMessage (Bundle.class, "OptionsCategory_Keywords_CommonOptions");
    }
    
    private void Bundle()
    {
    }
}
