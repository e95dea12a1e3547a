package de.telranix.pasw.graphdesigner.impl.report;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.impl.CacheKeyGraphDesigner;
import de.telranix.pasw.graphdesigner.impl.GraphDesignerCacheBuilder;
import de.telranix.pasw.graphdesigner.impl.GraphDesignerItemFromDbFetcher;
import de.telranix.pasw.graphdesigner.impl.common.DocumentDownloader;
import de.telranix.pasw.graphdesigner.impl.common.MetaReader;
import de.telranix.pasw.graphdesigner.spi.report.IReportFromDbFetcher;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;

/**
 * Fetches REPORT configurations, their meta-data and report documents from
 * the database, using dedicated caches for the configurations.
 *
 */
public class ReportFromDbFetcher extends GraphDesignerItemFromDbFetcher implements IReportFromDbFetcher {

    /**
     * The caches are static and shared by all instances, including ReportFromDbDeleter, so its
     * invalidation affects reads here. They are separate from the dashboard caches.
     */
    private static final LoadingCache<CacheKeyGraphDesigner, String> REPORT_JSON_CACHE =
            GraphDesignerCacheBuilder.createConfigCache();

    /**
     * The meta cache is built for the Report item type, while the config cache takes no type.
     */
    private static final LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> REPORT_META_CACHE =
            GraphDesignerCacheBuilder.createMetaCache(GraphDesignerItemType.Report);

    /**
     * @return REPORT_JSON_CACHE
     */
    @Override
    protected LoadingCache<CacheKeyGraphDesigner, String> getConfigCache() {
        return REPORT_JSON_CACHE;
    }

    /**
     * @return REPORT_META_CACHE
     */
    @Override
    protected LoadingCache<CacheKeyGraphDesigner, Map<String, Object>> getConfigMetaCache() {
        return REPORT_META_CACHE;
    }

    /**
     * Retrieves documents meta-data. Uncached.
     *
     * @param p IProject
     * @param namespace namespace
     * @param creatorUUID user
     * @return documents meta-data
     * @throws java.io.IOException java.io.IOException if any fs accessing
     * problem occur
     */
    public Map<String, Map<String, Object>> getDocumentsMetaInfo(IProject p, String namespace, String creatorUUID) throws IOException {
        // Each call builds a new reader and queries storage, so repeated calls repeat the lookup.
        return new MetaReader().getDocumentsMetaInfo(p, namespace, creatorUUID);
    }

    /**
     * Downloads a document. Uncached.
     *
     * @param p IProject
     * @param namespace namespace
     * @param contentId UUID of requested file
     * @return the requested document
     * @throws java.io.IOException java.io.IOException if any fs accessing
     * problem occur
     */
    public IBinaryStorage.BinaryStorageEntry downloadDocumentRaw(IProject p, String namespace, String contentId) throws IOException {
        // Bypasses the caches and returns the raw storage entry for the given content id on every
        // call.
        return new DocumentDownloader().downloadDocumentRaw(p, namespace, contentId);
    }

}
