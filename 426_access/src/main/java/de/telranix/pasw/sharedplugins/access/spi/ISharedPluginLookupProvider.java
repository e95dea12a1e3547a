/*
 * Implementations are found through the default Lookup and supply the Lookup for a given class.
 */
package de.telranix.pasw.sharedplugins.access.spi;

import org.openide.util.Lookup;

public interface ISharedPluginLookupProvider {
    public Lookup getContext(Class clazz);
}
