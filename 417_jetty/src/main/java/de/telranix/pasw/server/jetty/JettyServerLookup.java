/*
 * Gathers services for the web applications from their class loaders. Each loader passed to
 * addServices adds its META-INF/services entries to one proxy lookup, the object getDefault always
 * returns, so holders see later additions. forPath builds a lookup over
 * META-INF/namedservices/<path>/ across the registered loaders. It caches the result per path
 * string for up to ten minutes after creation, for at most 1000 paths.
 */
package de.telranix.pasw.server.jetty;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.server.spi.IServerLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

@ServiceProvider(service = IServerLookup.class)
public class JettyServerLookup implements IServerLookup{

    private ArrayList<Lookup> m_Member = new ArrayList<>(5);
    private OwnProxyLookup m_LoookupImpl = new OwnProxyLookup(); 
    /**
     * Thread-safe list that is read whenever a path lookup is built.
     */
    private List<ClassLoader> m_Classloader = new CopyOnWriteArrayList<>();

      /**
       * addServices does not refresh entries here; a loader added later shows up for an already
       * cached path only after that entry expires or is evicted.
       */
      private final LoadingCache<String, Lookup> m_PathLookupCache = CacheBuilder.newBuilder()
            .maximumSize(1000)
            .expireAfterWrite(10, TimeUnit.MINUTES)
            .build(
                    new CacheLoader<String, Lookup>() {
                        
                        @Override
                        public Lookup load(String key) {
                            return forPathInternal(key);
                        }
                    });
    
    
    @Override
    public Lookup getDefault() {
        return m_LoookupImpl;
    }
    
    
    @Override
    public void addServices(ClassLoader cl) {
        m_Classloader.add(cl);
        Lookup metaInfServices = Lookups.metaInfServices(cl);
        m_Member.add(metaInfServices);
        // The whole list is set again each time, replacing the proxy's delegates.
        m_LoookupImpl.setLookups(m_Member);
        
    }
    
    @Override
    public Lookup forPath(String path){
        try {
            return m_PathLookupCache.get(path);
        } catch (ExecutionException ex) {
            throw new IllegalStateException("Cache or lookup inf creation failed", ex);
        }
    }
    
    private Lookup forPathInternal(String path) {
        // For example, "charts" and "charts/" both resolve to META-INF/namedservices/charts/,
        // though they remain separate cache keys.
        if(!path.endsWith("/")) {
            path += "/";
        } 
        
         ArrayList<Lookup> allPathLookups = new ArrayList<>(m_Classloader.size());
         
        //Done by Netbeans
        //META-INF/namedservices/
        
        for (ClassLoader classLoader : m_Classloader) {
            Lookup metaInfServices = Lookups.metaInfServices(classLoader, "META-INF/namedservices/" + path);
            allPathLookups.add(metaInfServices);
        }
        Lookup ret;
        int size = allPathLookups.size();
        if(size != 0) {
            ret = new ProxyLookup(allPathLookups.toArray(new Lookup[size]));
        } else {
            // With no loaders registered yet, the result is the empty lookup.
            ret = Lookup.EMPTY;
        }
        return ret;
    }
    
    //TODO EXTRACT AS INTERFACE TO AVOID CASTS
    private static class OwnProxyLookup extends ProxyLookup {

        /**
         * Exposes ProxyLookup's protected setLookups to the enclosing class.
         */
        private void setLookups(List<Lookup> list) {
            setLookups(list.toArray(new Lookup[list.size()]));
        }
    }
}
