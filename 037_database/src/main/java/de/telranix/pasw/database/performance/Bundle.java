/*
 * Static accessors that look up the localized display names for the index modes by key in this
 * package's resource bundle through NbBundle.
 */
package de.telranix.pasw.database.performance;

import org.openide.util.NbBundle;

class Bundle
{

    static String DbIndexMode_Performance_DisplayName()
    {
        return NbBundle.getMessage(Bundle.class, "DbIndexMode.Performance.DisplayName");
    }

    static String DbIndexMode_Storage_DisplayName()
    {
        return NbBundle.getMessage(Bundle.class, "DbIndexMode.Storage.DisplayName");
    }

    private Bundle()
    {
    }
}
