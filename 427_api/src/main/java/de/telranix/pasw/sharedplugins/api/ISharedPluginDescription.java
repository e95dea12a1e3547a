package de.telranix.pasw.sharedplugins.api;

import org.openide.util.Lookup;

/**
 * One shared plugin, as returned in the manager's collection of loaded plugins.
 */
public interface ISharedPluginDescription {

    String getName();

    /**
     * @return Lookup mit den Objekten des Plugins
     */
    Lookup getLookup();

    boolean isLoaded();

    String getStatusMessage();

}
