/*
 * Hands the class to the ISharedPluginLookupProvider registered in the default Lookup and returns
 * the Lookup it gives back.
 */
package de.telranix.pasw.sharedplugins.access;

import de.telranix.pasw.sharedplugins.access.spi.ISharedPluginLookupProvider;

import org.openide.util.Lookup;

public class SharedPluginLookup {
    
    public static Lookup getContext(Class clazz)
    {
        ISharedPluginLookupProvider sharedPluginLookupProvider = Lookup.getDefault().lookup(ISharedPluginLookupProvider.class);
        // Checked only when assertions are enabled; otherwise a missing provider throws
        // NullPointerException on the following call.
        assert (sharedPluginLookupProvider != null) : "ISharedPluginLookupProvider impl needed on classpath";
        return sharedPluginLookupProvider.getContext(clazz);
    }
    
}
