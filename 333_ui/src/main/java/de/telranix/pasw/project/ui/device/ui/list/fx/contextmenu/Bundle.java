package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import org.openide.util.NbBundle;

/**
 * Localized strings, looked up by key in this package's resource bundle through NbBundle.
 */
class Bundle 
{
    /**
     * @return The localized display name for the 'hide all' item the context menu.
     */
    static String TableViewUtils_CustomShowHideColumnsMenu_HideAll() {
        return NbBundle.getMessage(Bundle.class, "TableViewUtils.CustomShowHideColumnsMenu.HideAll");
    }

    /**
     * @return The localized display name for the 'show all' item the context menu.
     */
    static String TableViewUtils_CustomShowHideColumnsMenu_ShowAll() {
        return NbBundle.getMessage(Bundle.class, "TableViewUtils.CustomShowHideColumnsMenu.ShowAll");
    }

    /**
     * Holds static accessors only, so it cannot be instantiated.
     */
    private Bundle() {
    }
}
