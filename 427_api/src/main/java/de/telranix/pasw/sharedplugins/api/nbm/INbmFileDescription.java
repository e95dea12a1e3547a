/*
 * Describes one NBM by unique name and version; reading its stream or MD5 bytes may throw
 * PluginException.
 */
package de.telranix.pasw.sharedplugins.api.nbm;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;

import java.io.InputStream;

public interface INbmFileDescription {

    String getUniqueName();

    String getVersion();

    InputStream getPlugin() throws PluginException;

    byte[] getMd5() throws PluginException;

}
