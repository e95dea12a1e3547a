/*
 * Static accessors for the two localized M-Bus error texts, looked up by key through NetBeans
 * NbBundle relative to this package.
 */
package de.telranix.pasw.device.mbusbase.mbusmaster;

import org.openide.util.NbBundle;

class Bundle
{
    static String MBus_InvalidResponse()
    {
        return NbBundle.getMessage(Bundle.class, "MBus.InvalidResponse");
    }


    static String MBus_ReadTimeOut()
    {
        return NbBundle.getMessage(Bundle.class, "MBus.ReadTimeOut");
    }


    private Bundle()
    {
    }
}
