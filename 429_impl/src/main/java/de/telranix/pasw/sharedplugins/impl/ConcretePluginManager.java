/*
 * Turns the NBMs listed by a storage into shared plugins and publishes their combined Lookup.
 * reload() runs three steps. preloadPlugins opens each NBM once per cache key.
 * connectDependendPlugins retries builds until no plugin state changes. loadPlugins gathers each
 * NBM's build results into a cached set of descriptions and lookups. Only when a new NBM was
 * opened does reload swap in a fresh ProxyLookup, record a new ring and log what changed.
 * setStorage must be called before reload, update or getDetailInformation, since they all read
 * m_PluginStorage.
 */
package de.telranix.pasw.sharedplugins.impl;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;
import de.telranix.pasw.sharedplugins.impl.extract.SharedPluginExtractor;
import de.telranix.pasw.sharedplugins.impl.extract.SharedPluginLookupProvider;
import de.telranix.pasw.sharedplugins.impl.reload.NbmFileStorageReloadFolder;
import de.telranix.pasw.sharedplugins.impl.tools.DynamicProxyLookup;
import de.telranix.pasw.sharedplugins.impl.tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.modules.Dependency;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

/**
 * This is the concrete base implementation of a ISharedPluginManager.
 * It discovers the shared plugins of a storage and provides them via a Lookup.
 *
 */
public class ConcretePluginManager implements ISharedPluginManager {

    ////////////////////////////////////////////////////////////////////////////
    private final Cache<String,ReloadCache> m_NbmReloadCache = CacheBuilder.newBuilder().build();
    /**
     * Keyed by Tools.getCacheKeyForNbmDesc, so an NBM whose key was seen in an earlier reload is
     * not reopened and its PreloadedPluginCluster, including the build state of its plugins, is
     * reused. Neither this cache nor the reload cache above is given a size or expiry limit.
     */
    private final Cache<String,PreloadedPluginCluster> m_NbmPreloadCache = CacheBuilder.newBuilder().build();
    
////////////////////////////////////////////////////////////////////////////
    private IFileCache m_Cache;
    /**
     * Replaced as a whole by reload rather than mutated, so a collection handed out by
     * getLoadedPlugins keeps showing the list that was current when it was obtained.
     */
    private List<ISharedPluginDescription> m_LoadedPlugins;
    private InstanceContent m_InstanceContent;
    /**
     * Starts as a DynamicProxyLookup and is replaced by a new ProxyLookup on each reload that
     * opened a new NBM; getLookup and reload are both synchronized on this object, so callers see
     * either the old or the new lookup.
     */
    private ProxyLookup m_Lookup;
    private INbmFileStorage m_PluginStorage;
    private String m_LastRealodInfo = "";
    /**
     * Numbers the rings; it is incremented once per reload that changed plugins, and its current
     * value is passed to tryBuild as the generation in which a build happens.
     */
    private AtomicInteger m_RingCounter;
    /**
     * Counts NBMs actually opened; reload compares its value before and after to detect whether
     * any new preload cache entry was created.
     */
    private AtomicInteger m_PluginLoadCounter;

    public ConcretePluginManager() {
        m_RingCounter = new AtomicInteger();
        m_PluginLoadCounter = new AtomicInteger();
        m_Cache = null;
        m_InstanceContent = new InstanceContent();
        m_Lookup = new DynamicProxyLookup();
        m_LoadedPlugins = new ArrayList<>();
    }

 
    /**
     * Sets a cache for the simple plugin.
     *
     * @param cache
     */
    public void setCache(IFileCache cache) {
        m_Cache = cache;
    }

    /**
     * @return a ProxyLookup, updated when reload() is called
     */
    public synchronized Lookup getLookup() {
        return m_Lookup;
    }

    public Lookup getInformationLookup() {
        return m_Cache.getInformationLookup();
    }

    /**
     * A descriptive list used by tools to display history.
     *
     * @return an unmodifiable collection of all loaded shared plugins
     */
    public Collection<ISharedPluginDescription> getLoadedPlugins() {
        return Collections.unmodifiableCollection(m_LoadedPlugins);
    }

    /**
     * Sets the NBM file source.
     *
     * @param pluginStorage the source
     */
    public void setStorage(INbmFileStorage pluginStorage) {

        // Either source alone enables the reloading storage wrapper; the property is parsed by
        // Boolean.valueOf, so "true" in any letter case counts and anything else is false.
        boolean enableLifeReloadViaPreferences = NbPreferences.root().getBoolean("sharedplugin-live-reload", false);
        boolean enableLifeReloadViaProperty = Boolean.valueOf(System.getProperty("sharedplugin-live-reload", "false"));
        if (enableLifeReloadViaPreferences || enableLifeReloadViaProperty) {

            String via
                    = (enableLifeReloadViaPreferences && enableLifeReloadViaProperty) ? "Preferences and Property"
                            : (enableLifeReloadViaPreferences) ? "Preferences" : "Property";
            Logger.getLogger(ConcretePluginManager.class.getName())
                    .log(Level.INFO, "!!! WARNING DEVELOPR USE ONLY!!! Live Reload Enabled via " + via);
            // The wrapper receives this manager as well as the real storage, and every later
            // listNbms and storeNbm call, including those from NbmUploader and the detail listing,
            // goes through it.
            m_PluginStorage = new NbmFileStorageReloadFolder(this, pluginStorage);
        } else {
            m_PluginStorage = pluginStorage;
        }
    }

    /**
     * Reloads all plugins and caches the classloader (and other shiner
     * components) on nbm level, so loading same plugin twice costs less time.
     * Time is mainly consumed by Extracting provided/needed packages
     */
    @Override
    public synchronized void reload() throws PluginException {
        // Snapshot of the open counter; any NBM opened by preloadPlugins in this call raises it,
        // and that is the only signal used to decide whether the published lookup is rebuilt.
        int startCounter = m_PluginLoadCounter.get();

        ArrayList<ISharedPluginDescription> loadedPlugins = new ArrayList<>();
        ArrayList<Lookup> loadedPluginsLookups = new ArrayList<>();
        Map<String,PreloadedPluginCluster> preloadedPlugins = new HashMap<>();
        List<IPreloadedSharedPluginDescription> preloadedPluginDesc = new ArrayList<>();
        
        /**
         * Step1. Preload Plugins ( no known dependencies, but provides and needs )
         */
        preloadPlugins(preloadedPlugins,preloadedPluginDesc);
        // Must run after preloading has collected the descriptions of every NBM, because a plugin
        // can only build against descriptions present in that list.
        connectDependendPlugins(preloadedPluginDesc);
        // Uses the per-NBM reload cache, so for an NBM seen before, the results stored in an
        // earlier call are returned rather than the states just produced.
        loadPlugins(preloadedPlugins,loadedPlugins,loadedPluginsLookups);
       
       // Example: two NBMs cached from before plus one new NBM raise the counter by one, so
       // pluginsChanged is true; an unchanged set of NBMs leaves it equal, and the lookup, ring
       // list and loaded-plugin list stay untouched.
       boolean pluginsChanged = startCounter!= m_PluginLoadCounter.get();
       if(pluginsChanged )
       {
        Lookup[] lkpArray = loadedPluginsLookups.toArray(new Lookup[loadedPluginsLookups.size()]);
        ProxyLookup curPluginLookup = new ProxyLookup(lkpArray);
        
        // Builds one lazy supplier per READY plugin, so each getLookup call is deferred until a
        // supplier is asked; Optional::get requires every READY plugin to hold a build result.
        List<Supplier<Lookup>> collect = preloadedPluginDesc.stream().filter(p->p.getState()==IPreloadedSharedPluginDescription.State.READY).
                map(IPreloadedSharedPluginDescription::getLastBuildResult).
                map(Optional::get).map(p->{
                   Supplier<Lookup> k = ()->p.getLookup();
                   return k;
                }).collect(Collectors.toList());
        // Every READY plugin's class loader is registered with the same supplier list, giving each
        // plugin the lookups of all READY plugins, its own included.
        preloadedPluginDesc.stream().filter(p->p.getState()==IPreloadedSharedPluginDescription.State.READY).
                forEach(p->SharedPluginLookupProvider.register(p.getClassLoader(),collect));
        
        // Each change appends one ring; the list only grows here, and its size is reported as the
        // active ring count.
        m_Reloads.add(new SharedPluginRing(m_RingCounter.incrementAndGet(), curPluginLookup));
        m_Lookup = curPluginLookup;
        m_LoadedPlugins = loadedPlugins;
        logNoteableChanges();
        // Only the reload cache is cleaned up; Guava's cleanUp performs pending maintenance and
        // removes nothing when no eviction rule is configured.
        m_NbmReloadCache.cleanUp();
       }
    }
    
    /**
     * The Callable runs only on a cache miss and raises m_PluginLoadCounter before extraction, so
     * each cache key is opened at most once. The provided tokens are read once and shared by all
     * NBMs of this call. Results go in listing order into both the key map and the flat
     * description list.
     */
    private void preloadPlugins(Map<String,PreloadedPluginCluster> preloadedPlugins,List<IPreloadedSharedPluginDescription> preloadedPluginDesc) throws PluginException {
        Collection<? extends INbmFileDescription> listNbms = m_PluginStorage.listNbms();
        Set<String> allProvidedTokens = SharedPluginExtractor.getAllProvidedTokens();
        
        for (final INbmFileDescription nbmFileDescription : listNbms) {

            try {
                String key = Tools.getCacheKeyForNbmDesc(nbmFileDescription);
                Callable<? extends PreloadedPluginCluster> createCacheEntry = () -> {
                    m_PluginLoadCounter.incrementAndGet();
                    return new PreloadedPluginCluster(SharedPluginExtractor.openNbm(m_Cache, nbmFileDescription,allProvidedTokens));
                };
                PreloadedPluginCluster reloadCache = m_NbmPreloadCache.get(key,createCacheEntry);
                preloadedPlugins.put(key,reloadCache);
                preloadedPluginDesc.addAll(reloadCache.getPreloadedPlugins());
                
            } catch (ExecutionException e) {
                // Guava wraps an exception thrown by the loader in ExecutionException; rewrapping
                // it stops the whole reload at the first NBM that cannot be opened.
                throw new PluginException(e);
            }
        }
    }

    /**
     * Fixed-point loop: each pass retries every plugin still in SHOULD_RETRY against the full
     * list, and another pass follows whenever at least one state changed. A plugin that becomes
     * READY can therefore unblock others later in the same pass or in the next one.
     */
    private void connectDependendPlugins(List<IPreloadedSharedPluginDescription> preloadedPluginDesc) throws PluginException {
        Collection<Dependency> sharedClasspathDependencies = SharedPluginExtractor.getSharedClasspathDependencies();
      int watchdog =0;
      boolean anyStateChanged;
      do{
      anyStateChanged = false;
      for (IPreloadedSharedPluginDescription prePlugin : preloadedPluginDesc) {
        if (prePlugin.getState() == IPreloadedSharedPluginDescription.State.SHOULD_RETRY) {        
         IPreloadedSharedPluginDescription.State stateBefore = prePlugin.getState();
         // The ring counter passed here belongs to the last completed change, since reload
         // increments it only afterwards.
         prePlugin.tryBuild(sharedClasspathDependencies, preloadedPluginDesc,m_RingCounter.get());
         IPreloadedSharedPluginDescription.State stateAfter = prePlugin.getState();
         boolean thisStateChanged  = !stateBefore.equals(stateAfter);
         anyStateChanged |= thisStateChanged;
      }   
      }
      // The post-increment compares the old value, so the exception is thrown at the end of the
      // 202nd pass, even if that pass changed nothing.
      if(watchdog++>200) throw new PluginException("Watchdog hit: SharedPlugin cluster  is not stable after so many runs.");
      }while(anyStateChanged);
      
      // descs which are still waiting for others are marked as failed
     preloadedPluginDesc.stream().filter(x->x.getState()==IPreloadedSharedPluginDescription.State.SHOULD_RETRY).forEach(IPreloadedSharedPluginDescription::markFailed);
      
    }

    /**
     * For each NBM key, the first call stores a ReloadCache built from that cluster's plugins that
     * are not in SHOULD_RETRY; later calls with the same key reuse it unchanged. Descriptions and
     * lookups are appended in the HashMap's iteration order, which is unspecified.
     */
    private void loadPlugins(Map<String, PreloadedPluginCluster> preloadedPlugins, ArrayList<ISharedPluginDescription> loadedPlugins, ArrayList<Lookup> loadedPluginsLookups) throws PluginException {
        for (Map.Entry<String,PreloadedPluginCluster> entry : preloadedPlugins.entrySet()) {
            try {
                Callable<? extends ReloadCache> createReloadCache = () -> new ReloadCache(entry.getValue().getPreloadedPlugins().stream().
                        filter(x->x.getState()!=IPreloadedSharedPluginDescription.State.SHOULD_RETRY).
                        map(IPreloadedSharedPluginDescription::getLastBuildResult).
                        map(Optional::get).
                        collect(Collectors.toList()));
                ReloadCache reloadCache = m_NbmReloadCache.get(entry.getKey(),createReloadCache);
                loadedPlugins.addAll(reloadCache.m_SharedPluginDescs);
                loadedPluginsLookups.addAll(reloadCache.m_Lookups);
            } catch (ExecutionException e) {
                throw new PluginException(e);
            }
        }
    }

    @Override
    public void update() throws PluginException {
        // A new uploader is created on each call and writes into m_PluginStorage, so with live
        // reload enabled the stores pass through the wrapper.
        new NbmUploader(m_PluginStorage).update();
    }

    public String getDetailInformation() {
        return getDetailInformation(true);
    }

    /**
     * The change log uses false here, which keeps the cache's text out of the comparison.
     */
    private String getDetailInformation(boolean includeCache) {
        StringBuilder sb = new StringBuilder(String.format("Loaded Plugins:%d (%d active rings)%n", m_LoadedPlugins.size(), m_Reloads.size()));
        for (SharedPluginRing reload : m_Reloads) {
            sb.append(reload.toString()).append("\n");
        }
        sb.append("\n");
        for (ISharedPluginDescription spDesc : m_LoadedPlugins) {
            sb.append(String.format("%s (%s)%n", spDesc.getName(), spDesc.getStatusMessage()));
        }
        sb.append(String.format("%nLoaded Nbms:%n"));
        try {
            // Sorted by unique name, then by version string compared lexically, so the output does
            // not depend on the storage's listing order.
            m_PluginStorage.listNbms().stream().
                    sorted(Comparator.comparing(INbmFileDescription::getUniqueName)
                            .thenComparing((Function<INbmFileDescription, String>) INbmFileDescription::getVersion))
                    .forEach((nbmFileDesc) -> sb.append(String.format("%s (%s)%n", nbmFileDesc.getUniqueName(), nbmFileDesc.getVersion())));
        } catch (PluginException ex) {
            Logger.getLogger(ConcretePluginManager.class.getName()).log(Level.FINE, "could not list nbms ", ex);
            // A failing listing is reported in the text instead of propagating, so the caller
            // still gets a detail string.
            sb.append("PluginException at listNbms().");
        }
        if (includeCache) {
            sb.append(String.format("%n%s", m_Cache.toString()));
        }
        return sb.toString();
    }


    public INbmFileStorage getStorage() {
        return m_PluginStorage;
    }

    /**
     * Compares sets of lines rather than positions and logs only lines absent from the previous
     * text. Example: previous "A (ok)" and current "A (ok)\nB (ok)" logs just "B (ok)". The first
     * change therefore logs almost the whole text.
     */
    private void logNoteableChanges() {
        String detailInformation = getDetailInformation(false);
        if (!detailInformation.equals(m_LastRealodInfo)) {
            Set<String> oldLines = new HashSet<>(Arrays.asList(m_LastRealodInfo.split("\n")));
            String diff = Stream.of(detailInformation.split("\n")).filter((line) -> !oldLines.contains(line)).
                    collect(Collectors.joining("\n"));
            Logger.getLogger(ConcretePluginManager.class.getName()).log(Level.INFO, "Changes:\n" + diff);
            m_LastRealodInfo = detailInformation;
        }
    }
    
     /**
      * Holds the build results of one NBM and their lookups; the lookups are collected into a Set,
      * so a lookup shared by several descriptions is kept once.
      */
     private static class ReloadCache{
       final Collection <ISharedPluginDescription> m_SharedPluginDescs;
       final Collection <Lookup> m_Lookups;

        ReloadCache(Collection <ISharedPluginDescription> sharedPluginDescs ){
           m_SharedPluginDescs = sharedPluginDescs;
           m_Lookups = sharedPluginDescs.stream().map(ISharedPluginDescription::getLookup).collect(Collectors.toSet());
       }
    }
     
    /**
     * Groups the preloaded descriptions extracted from one NBM; the collection is kept as given,
     * so later reloads see the build state those descriptions reached earlier.
     */
    private static class PreloadedPluginCluster{
       final Collection <IPreloadedSharedPluginDescription> m_SharedPluginDescs;

        PreloadedPluginCluster(Collection <IPreloadedSharedPluginDescription> sharedPluginDescs ){
           m_SharedPluginDescs = sharedPluginDescs;
       }

        private Collection<IPreloadedSharedPluginDescription> getPreloadedPlugins() {
            return  m_SharedPluginDescs;
        }
    }
    /**
     * Filled by reload and read by getDetailInformation for the ring count and listing.
     */
    private ArrayList<SharedPluginRing> m_Reloads = new ArrayList<>(10);

}
