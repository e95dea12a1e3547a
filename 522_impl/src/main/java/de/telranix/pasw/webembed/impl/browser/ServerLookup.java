package de.telranix.pasw.webembed.impl.browser;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.server.spi.IServerLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * A service to dynamically register services inside projects. <br>
 * This class has 2 extension lookups:
 * <ul>
 * <li> Top level API: This is where {@link #addServices(java.lang.ClassLoader)  } will
 * set its lookups
 * <li> Path Based API: The path that is needed for client registration.
 * </ul>
 * The top level API is exposed under {@link #getDefault()}. Implementing clients
 * can add services using the path based api under the {@link #forPath(java.lang.String) }
 * Method.
 */
@ServiceProvider(service = IServerLookup.class)
public class ServerLookup implements IServerLookup {

    /**
     * Each classloader's META-INF services lookup, in the order addServices received them. The
     * whole list is handed to the proxy on every change.
     */
    private ArrayList<Lookup> m_Member = new ArrayList<>(5);
    private OwnProxyLookup m_LoookupImpl = new OwnProxyLookup();
    private List<ClassLoader> m_Classloader = new CopyOnWriteArrayList<ClassLoader>();
    private Map<String, ClassLoader> m_Path2Classloader = new ConcurrentHashMap<>();

    /**
     * Path lookups are built on first use and kept for up to 1000 paths. Each entry expires 10
     * minutes after it was built. A classloader added later only shows up for a cached path once
     * that entry expires.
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

    private Map<ClassLoader, Lookup> m_ClToLkp = new ConcurrentHashMap<>();

    @Override
    public Lookup getDefault() {
        return m_LoookupImpl;
    }

    @Override
    public void addServices(ClassLoader cl) {
        // setLookups replaces the whole member set, so the complete list is passed rather than
        // just the new lookup.
        m_Classloader.add(cl);
        Lookup metaInfServices = Lookups.metaInfServices(cl);
        m_ClToLkp.put(cl, metaInfServices);
        synchronized (m_Member) {
            m_Member.add(metaInfServices);
            m_LoookupImpl.setLookups(m_Member);
        }
    }

    /**
     * Creates a new lookup for a path with the given {@code path} base. The lookup
     * reads the members from {@code META-INF/namedservices/path} of all
     * classloaders added so far. A missing trailing / is appended. <br>
     * If path is {@code /sub/path/wichten} the following meta inf files will be
     * combined from all classpaths: <pre>
     *  META-INF/namedservices/sub/path/wichten/...
     * </pre> <br>
     * The lookup is cached to allow better performance
     */
    @Override
    public Lookup forPath(String path) {
        final Lookup ret;
        try {
            // On a miss the loader builds the lookup via forPathInternal. A failure there arrives
            // wrapped in ExecutionException.
            ret = m_PathLookupCache.get(path);
        } catch (ExecutionException ex) {
            throw new IllegalStateException("Cache or lookup inf creation failed", ex);
        }

        return ret;
    }

    private Lookup forPathInternal(String pathIn) {
        final String path;
        // Normalise to a trailing slash, e.g. "a/b" becomes "a/b/", giving
        // "META-INF/namedservices/a/b/".
        if (!pathIn.endsWith("/")) {
            path = pathIn + "/";
        } else {
            path = pathIn;
        }

        // A leading slash is dropped, so "/sub/path" reads "META-INF/namedservices/sub/path/".
        final String prefix = "META-INF/namedservices/" + (path.startsWith("/") ? path.substring(1) : path);

        final ArrayList<Lookup> allPathLookups = new ArrayList<>(m_Classloader.size());
        for (final ClassLoader classLoader : m_Classloader) {
            Lookup metaInfServices = Lookups.metaInfServices(classLoader, prefix);
            allPathLookups.add(metaInfServices);
        }

        final Lookup ret;
        final int size = allPathLookups.size();
        // With no classloaders added yet the result is Lookup.EMPTY, and that empty result is
        // cached like any other.
        if (size != 0) {
            ret = new ProxyLookup(allPathLookups.toArray(new Lookup[size]));
        } else {
            ret = Lookup.EMPTY;
        }
        return ret;
    }

    private static class OwnProxyLookup extends ProxyLookup {

        private OwnProxyLookup() {
        }

        /**
         * The list is copied into an array, so later changes to it take effect only on the next
         * call.
         */
        private void setLookups(List<Lookup> list) {
            setLookups(list.toArray(new Lookup[list.size()]));
        }

    }
}
