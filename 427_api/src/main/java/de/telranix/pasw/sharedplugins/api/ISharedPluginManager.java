/*
 * Declares a plugin manager that publishes plugin objects and information through two Lookups,
 * lists loaded plugin descriptions, and takes its file cache and NBM storage through setters.
 */
package de.telranix.pasw.sharedplugins.api;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;

import java.util.Collection;

import org.openide.util.Lookup;

public interface ISharedPluginManager {

    Lookup getLookup();

    Lookup getInformationLookup();

    Collection<ISharedPluginDescription> getLoadedPlugins();

    void reload() throws PluginException;

    void update() throws PluginException;

    void setCache(IFileCache cache);

    void setStorage(INbmFileStorage storage);

    INbmFileStorage getStorage();

}
