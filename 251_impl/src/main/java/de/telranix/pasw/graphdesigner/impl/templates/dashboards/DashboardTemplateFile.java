/*
 * Returns the text of dashboard template files from a shared loading cache rooted at the dashboard
 * templates folder and keyed by category, language and file name. A lookup by id first reads the
 * template index through a new DashboardTemplatePreview. It then finds the preview entry for that
 * id and language, and loads the file named by that entry's category and template id.
 */
package de.telranix.pasw.graphdesigner.impl.templates.dashboards;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.impl.templates.cache.PreviewDataExtractor;
import de.telranix.pasw.graphdesigner.impl.templates.cache.TemplateFileCacheManager;
import de.telranix.pasw.graphdesigner.impl.templates.cache.keys.CacheKeyTemplate;
import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;
import de.telranix.pasw.graphdesigner.spi.templates.dashboards.IDashboardTemplateFile;

import java.io.IOException;
import org.openide.util.lookup.ServiceProvider;

/**
 * @see IDashboardTemplateFile
 */
@ServiceProvider(service = IDashboardTemplateFile.class)
public class DashboardTemplateFile extends DashboardTemplate implements IDashboardTemplateFile {

	/**
	 * Static, so every instance shares one cache, built when the class loads.
	 */
	private static final LoadingCache<CacheKeyTemplate, String> TEMPLATE_CACHE = TemplateFileCacheManager.createTemplateCache(getTemplatesBasePath());

	@Override
	public String getTemplateFromCache(String category, String language, String templateName) {
		return TemplateFileCacheManager.loadTemplateFromCache(TEMPLATE_CACHE, category, language, templateName);
	}

	@Override
	public String getTemplateFromCacheById(String language, String templateId) throws IOException {
		// Creating the preview may load the index and set the supported languages if the index
		// cache is still empty.
		DashboardTemplatePreview dashboardTemplatePreview = new DashboardTemplatePreview();
		String templateIndex = dashboardTemplatePreview.getTemplateIndexFromCache();
		TemplatePreviewData previewData = PreviewDataExtractor.extractPreviewDataForId(templateIndex, language, templateId);
		String category = previewData.getCategory();
		String templateName = previewData.getTemplateId();
		return TemplateFileCacheManager.loadTemplateFromCache(TEMPLATE_CACHE, category, language, templateName);
	}
}
