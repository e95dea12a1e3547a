package de.telranix.pasw.sharedplugins.impl;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;
import de.telranix.pasw.sharedplugins.impl.cache.CacheRedirectedNbm;
import de.telranix.pasw.sharedplugins.impl.tools.Tools;

import java.io.IOException;
import java.util.Collection;

/**
 * Implements a NbmFileStorage that will put all loaded NbmFiles into a
 * cache. ( Only nbms returned by listNbms )
 */
public class CachedPluginStorage implements INbmFileStorage {

    IFileCache m_Cache = null;
    final INbmFileStorage m_target;

    public CachedPluginStorage(INbmFileStorage target) {
        m_target = target;
    }

    /**
     * Pass a cache that will be set on discovered nbms
     *
     * @param cache
     */
    public void setCache(IFileCache cache) {
        m_Cache = cache;
    }

    public IFileCache getCache() {
        return m_Cache;
    }

    /**
     * @return the stoarage that is used as source
     */
    public INbmFileStorage getTarget() {
        return m_target;
    }

    @Override
    public Collection<? extends INbmFileDescription> listNbms() throws PluginException {
        // Read the cache once, so every element of this listing is wrapped with the same cache
        // even if setCache is called while the result is still being iterated.
        final IFileCache currentCache = m_Cache;
        // Collections2.transform returns a lazy view: apply runs on every access, so each
        // iteration creates fresh CacheRedirectedNbm wrappers around the target's entries.
        return Collections2.transform(m_target.listNbms(), new Function<INbmFileDescription, INbmFileDescription>() {
            @Override
            public INbmFileDescription apply(INbmFileDescription input) {
                if (currentCache != null) {
                    /*
                     * We connect the cache to the nbm file directly.
                     */
                    return new CacheRedirectedNbm(currentCache, input);
                }
                return input;
            }
        });
    }

    @Override
    public void storeNbm(INbmFileDescription p) throws PluginException{
       // The target stores the nbm first, and the cache is written only after that succeeds. A
       // cache IOException becomes a PluginException even though the target already holds the nbm.
       m_target.storeNbm(p);
       if(m_Cache!=null){
           try {
               m_Cache.store(Tools.getCacheKeyForNbmDesc(p), p.getPlugin());
           } catch (IOException ex) {
              throw new PluginException("Cache IOException",ex);
           }
       }
    }
}
