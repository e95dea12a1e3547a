/*
 * Provides the dashboard template index and its preview data for each language through two static
 * loading caches made by the inherited cache manager. The index cache reads index.json from the
 * dashboard templates folder. The preview data cache is built over that folder and the index
 * cache. Any instance created while the index cache is empty loads the index and passes it to
 * setSupportedLanguages.
 */
package de.telranix.pasw.graphdesigner.impl.templates.dashboards;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.impl.templates.cache.TemplatePreviewCacheManager;
import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;
import de.telranix.pasw.graphdesigner.spi.templates.dashboards.IDashboardTemplatePreview;

import java.io.File;
import java.util.List;
import org.openide.util.lookup.ServiceProvider;

/**
 * @see IDashboardTemplatePreview
 */

@ServiceProvider(service = IDashboardTemplatePreview.class)
public class DashboardTemplatePreview extends TemplatePreviewCacheManager implements IDashboardTemplatePreview {

    private static final File TEMPLATES_INDEX_FILE = new File(DashboardTemplate.getTemplatesBasePath().toFile(), "index.json");
    private static final LoadingCache<String, String> TEMPLATE_INDEX_CACHE;
    private static final LoadingCache<String, List<TemplatePreviewData>> TEMPLATE_PREVIEW_DATA_CACHE;

    static {
        // Built first because the preview data cache below takes it as its source.
        TEMPLATE_INDEX_CACHE = createTemplateIndexCache(TEMPLATES_INDEX_FILE);
        TEMPLATE_PREVIEW_DATA_CACHE = createTemplatePreviewDataCache(DashboardTemplate.getTemplatesBasePath(), TEMPLATE_INDEX_CACHE);
    }
        
    public DashboardTemplatePreview() {
        super();
        
        // An empty map means the index has not been loaded yet; the get call stores it, so later
        // instances skip this step.
        if(TEMPLATE_INDEX_CACHE.asMap().isEmpty()) {
            String indexFile = getTemplateIndexFromCache();
            setSupportedLanguages(indexFile);
        }
    }

    @Override
    public final String getTemplateIndexFromCache() {
        return TEMPLATE_INDEX_CACHE.get(getIndexCacheKey());
    }

    @Override
    public List<TemplatePreviewData> getTemplatePreviewDataFromCache(String language) {        
        return getTemplatePreviewData(TEMPLATE_PREVIEW_DATA_CACHE, language);
    }

    
}
