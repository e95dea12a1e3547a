package de.telranix.pasw.project.ui.options.gridvisname;

import org.openide.util.NbBundle;

/**
 * Automatically generated class for localization of text.
 */
class Bundle
{
    /**
     * Called when <code>AdvancedOption_DisplayName_GridvisName</code> needs to be translated.
     * <szenario>When an AdvancedOption_DisplayName_GridvisName-described feature is used.
     * </szenario>
     */
    static String AdvancedOption_DisplayName_GridvisName()
    {
        // The key is resolved in this package's Bundle.properties. A missing key throws
        // MissingResourceException, so keys must match the resource entries exactly.
        return NbBundle.getMessage (Bundle.class, "AdvancedOption_DisplayName_GridvisName");
    }

    /**
     * Called when <code>AdvancedOption_Keywords_GridvisName</code> needs to be translated.
     * <szenario>When an AdvancedOption_Keywords_GridvisName-described feature is used.
     * </szenario>
     */
    static String AdvancedOption_Keywords_GridvisName()
    {
        // The same lookup, for the search keywords of the GridVis name option.
        return NbBundle.getMessage (Bundle.class, "AdvancedOption_Keywords_GridvisName");
    }
    
    private void Bundle()
    {
    }

    static String GridVisNamePanel_Label()
    {
        return NbBundle.getMessage(Bundle.class, "GridVisNamePanel.Label");
    }

    static String GridVisNamePanel_Hint()
    {
        return NbBundle.getMessage(Bundle.class, "GridVisNamePanel.Hint");
    }
}
