/*
 * Store that lists NBM descriptions and accepts new ones, and either call may throw
 * PluginException.
 */
package de.telranix.pasw.sharedplugins.api.nbm;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;

import java.util.Collection;

public interface INbmFileStorage {

    /**
     * The wildcard lets implementations return their own description subtype.
     */
    Collection<? extends INbmFileDescription> listNbms()
            throws PluginException;

    void storeNbm(INbmFileDescription description)
            throws PluginException;

}
