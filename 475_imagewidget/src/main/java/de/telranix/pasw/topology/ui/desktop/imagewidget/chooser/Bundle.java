/*
 * Reads the localized image chooser dialog title from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.chooser;

import org.openide.util.NbBundle;

class Bundle
{

    static String OnlineImage_AddImagesDialogTitle()
    {
        return NbBundle.getMessage(Bundle.class, "OnlineImage_AddImagesDialogTitle");
    }

    private Bundle()
    {
    }

}
