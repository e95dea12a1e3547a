/*
 * Exposes report configs, their metadata and generated report documents under report-specific
 * method names. Every public method delegates: config reads go to the generic
 * GraphDesignerItemToDb methods, document metadata to MetaHelper and raw downloads to
 * DocumentDownloader. The base class receives report-specific caches through the two overridden
 * cache getters, and the deleter and storage classes inherit all of this.
 */
package de.telranix.pasw.exports.project.impl.db.save.report.editor;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportFromDbFetcher;
import de.telranix.pasw.exports.project.impl.db.graphdesigner.GraphDesignerCacheBuilder;
import de.telranix.pasw.exports.project.impl.db.graphdesigner.GraphDesignerItemToDb;
import de.telranix.pasw.exports.project.impl.db.graphdesigner.GraphDesignerItemType;
import de.telranix.pasw.exports.project.impl.db.save.helpers.CacheKeyReport;
import de.telranix.pasw.exports.project.impl.db.save.helpers.DocumentDownloader;
import de.telranix.pasw.exports.project.impl.db.save.helpers.MetaHelper;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Implementation providing all fetching functionality for Reports and
 * their corresponding Config files from the database.
 */
public class ReportFromDbFetcher extends GraphDesignerItemToDb implements IReportFromDbFetcher {

    @Override
    public Set<String> getReportConfigs(IProject project, String namespace)
            throws IOException {
        return getConfigs(project, namespace);
    }

    /**
     * Instance fields despite the constant-style names, so each fetcher, deleter or storage object
     * builds and holds its own pair of caches.
     */
    private final LoadingCache<CacheKeyReport, String> REPORT_JSON_CACHE
            = GraphDesignerCacheBuilder.createConfigCache();

    /**
     * The meta cache is built for GraphDesignerItemType.Report; both caches are keyed by
     * CacheKeyReport.
     */
    private final LoadingCache<CacheKeyReport, Map<String, Object>> REPORT_META_CACHE
            = GraphDesignerCacheBuilder.createMetaCache(GraphDesignerItemType.Report);

    @Override
    protected LoadingCache<CacheKeyReport, String> getConfigCache() {
        return REPORT_JSON_CACHE;
    }

    @Override
    protected LoadingCache<CacheKeyReport, Map<String, Object>> getConfigMetaCache() {
        return REPORT_META_CACHE;
    }

    @Override
    public String getReportConfig(IProject project, String namespace, String uuid)
            throws IOException {
        return getConfig(project, namespace, uuid);
    }

    @Override
    public String readReportConfigFsEntry(IProject project, String namespace, String uuid) throws IOException {
        return readConfigFsEntry(project, namespace, uuid);
    }

    /**
     * Overrides that only call super, here and for the meta info and both reset methods, publish
     * the base behaviour through the report fetcher interface.
     */
    @Override
    public String readFingerprintFsEntry(IProject project, String namespace, String configName) throws IOException {
        return super.readFingerprintFsEntry(project, namespace, configName);
    }

    @Override
    public Map<String, Object> getReportConfigMetaInfo(IProject project, String namespace, String uuid)
            throws IOException {
        return super.getConfigMetaInfo(project, namespace, uuid);
    }

    /**
     * Which cached state is cleared, all of it or one project's, is decided in the base class.
     */
    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void reset(IProject project) {
        super.reset(project);
    }

    /**
     * Document metadata and raw downloads bypass the caches above and go straight to the helpers
     * on each call.
     */
    @Override
    public Map<String, Map<String, Object>> getReportDocumentsMetaInfo(IProject project, String namespace, String creatorUUID) throws IOException {
        return MetaHelper.getReportDocumentsMetaInfo(project, namespace, creatorUUID);
    }

    @Override
    public IBinaryStorage.BinaryStorageEntry downloadReportDocumentRaw(IProject project, String namespace, String contentId) throws IOException {
        return DocumentDownloader.downloadDocumentRaw(project, namespace, contentId);
    }

}
