/*
 * Looks up the localized header and title texts of the deletion confirmation dialog by key from
 * this package's NetBeans resource bundle.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.dialog;

import org.openide.util.NbBundle;

class Bundle
{
    private Bundle()
    {}

    static String ConfirmDeletionDialog_Header()
    {
        return NbBundle.getMessage(Bundle.class, "ConfirmDeletionDialog.Header");
    }

    static String ConfirmDeletionDialog_Title()
    {
        return NbBundle.getMessage(Bundle.class, "ConfirmDeletionDialog.Title");
    }
}
