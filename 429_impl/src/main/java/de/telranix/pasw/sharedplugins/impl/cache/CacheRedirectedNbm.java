/*
 * Wraps another NBM description so that its plugin content is served from a file cache. Name,
 * version and MD5 are passed straight through to the wrapped description.
 */
package de.telranix.pasw.sharedplugins.impl.cache;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.impl.tools.Tools;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CacheRedirectedNbm implements INbmFileDescription {

    private final IFileCache m_Cache;
    private final INbmFileDescription m_TargetNbm;

    public CacheRedirectedNbm(IFileCache c, INbmFileDescription input) {
        m_Cache = c;
        m_TargetNbm = input;
    }

    @Override
    public String getUniqueName() {
        return m_TargetNbm.getUniqueName();
    }

    @Override
    public InputStream getPlugin() throws PluginException {
        try {
            // The target's plugin stream is opened before the cache is asked, and is handed over
            // as the content to store on a miss. The returned cache path is then opened as a new
            // file stream.
            String cacheKeyForNbmDesc = Tools.getCacheKeyForNbmDesc(m_TargetNbm);
            return new FileInputStream(m_Cache.get(cacheKeyForNbmDesc, m_TargetNbm.getPlugin()).toFile());
        } catch (FileNotFoundException ex) {
            throw new PluginException("Cache miss", ex);
        } catch (IOException ex) {
            throw new PluginException("Cache IOException", ex);
        }
    }

    @Override
    public byte[] getMd5() throws PluginException {
        return m_TargetNbm.getMd5();
    }

    @Override
    public String getVersion() {
        return m_TargetNbm.getVersion();
    }
}
