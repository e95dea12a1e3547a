package de.telranix.pasw.project.ui.options.valuevalidation;

import org.openide.util.NbBundle;

/**
 * Automatically generated class for localization of text.
 */
class Bundle
{
    /**
     * Called when <code>AdvancedOption_DisplayName_ValueValidation</code> needs to be translated.
     * <szenario>When an AdvancedOption_DisplayName_ValueValidation-described feature is used.
     * </szenario>
     */
    static String AdvancedOption_DisplayName_ValueValidation()
    {
        // The key is resolved in this package's Bundle.properties. A missing key throws
        // MissingResourceException, so keys must match the resource entries exactly.
        return NbBundle.getMessage (Bundle.class, "AdvancedOption_DisplayName_ValueValidation");
    }

    /**
     * Called when <code>AdvancedOption_Keywords_ValueValidation</code> needs to be translated.
     * <szenario>When an AdvancedOption_Keywords_ValueValidation-described feature is used.
     * </szenario>
     */
    static String AdvancedOption_Keywords_ValueValidation()
    {
        // The same lookup, for the search keywords of the value validation option.
        return NbBundle.getMessage (Bundle.class, "AdvancedOption_Keywords_ValueValidation");
    }
    
    private void Bundle()
    {
    }
}
