/*
 * Gives the inherited fetching logic its dashboard-specific caches through two overrides: one
 * cache holds the configuration JSON and one holds the metadata maps. Both caches are static, so
 * every instance and every subclass shares them. This includes DashboardConfigFromDbDeleter and
 * DashboardToDbStorage, which means an invalidation made by one is seen by the others.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.impl.CacheKeyGraphDesigner;
import de.telranix.pasw.graphdesigner.impl.GraphDesignerCacheBuilder;
import de.telranix.pasw.graphdesigner.impl.GraphDesignerItemFromDbFetcher;

import java.util.Map;

/**
 * Fetches DASHBOARD configurations and their meta-data from the database,
 * using dedicated caches.
 *
 */
public class DashboardFromDbFetcher extends GraphDesignerItemFromDbFetcher {

    /**
     * Created once when the class loads. It maps cache keys to configuration JSON strings.
     */
    private static final LoadingCache<CacheKeyGraphDesigner, String> DASHBOARD_JSON_CACHE
            = GraphDesignerCacheBuilder.createConfigCache();

    /**
     * Built for the Dashboard item type, so it is kept apart from the report meta cache.
     */
    private static final LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> DASHBOARD_META_CACHE
            = GraphDesignerCacheBuilder.createMetaCache(GraphDesignerItemType.Dashboard);

    /**
     * @return DASHBOARD_JSON_CACHE
     */
    @Override
    protected LoadingCache<CacheKeyGraphDesigner, String> getConfigCache() {
        return DASHBOARD_JSON_CACHE;
    }

    /**
     * @return DASHBOARD_META_CACHE
     */
    @Override
    protected LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> getConfigMetaCache() {
        return DASHBOARD_META_CACHE;
    }

}
