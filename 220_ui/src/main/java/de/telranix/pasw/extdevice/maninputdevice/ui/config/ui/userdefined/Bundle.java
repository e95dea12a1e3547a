/*
 * Looks up this package's localized dialog title by its key through the NetBeans message bundle.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.ui.userdefined;

import org.openide.util.NbBundle;

class Bundle
{
    static String ManualInputUserDefinedTitle()
    {
        return NbBundle.getMessage(Bundle.class, "ManualInputUserDefinedTitle");
    }

    private Bundle()
    {
    }
}
