package de.telranix.pasw.sharedplugins.api.provider;

import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;

/**
 * Interface für die Bereitstellung einer Pluginquelle
 */
public interface ISharedPluginSourceProvider {
    
    /**
     * Liefert das Plugin.
     */
    INbmFileDescription getPlugin();
    
}
