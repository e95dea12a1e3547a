/*
 * Builds a plugin manager from a given Lookup.
 */
package de.telranix.pasw.sharedplugins.api;

import org.openide.util.Lookup;

public interface ISharedPluginManagerFactory {


    ISharedPluginManager createInstance(Lookup lookup);

}
