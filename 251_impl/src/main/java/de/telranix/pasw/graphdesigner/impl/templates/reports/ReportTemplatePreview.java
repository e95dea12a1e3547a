/*
 * Registers a lookup service for report template previews backed by two static Caffeine caches.
 * One holds the contents of index.json from the report templates folder. The other, built over the
 * same folder and reading the index cache, yields preview data for each language.
 */
package de.telranix.pasw.graphdesigner.impl.templates.reports;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.impl.templates.cache.TemplatePreviewCacheManager;
import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;
import de.telranix.pasw.graphdesigner.spi.templates.reports.IReportTemplatePreview;

import java.io.File;
import java.util.List;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportTemplatePreview.class)
public class ReportTemplatePreview extends TemplatePreviewCacheManager implements IReportTemplatePreview
{
  private static final File TEMPLATES_INDEX_FILE;
  private static final LoadingCache<String, String> TEMPLATE_INDEX_CACHE;
  private static final LoadingCache<String, List<TemplatePreviewData>> TEMPLATE_PREVIEW_DATA_CACHE;

  
  static
  {
    TEMPLATES_INDEX_FILE = new File(ReportTemplate.getTemplatesBasePath().toFile(), "index.json");
    TEMPLATE_INDEX_CACHE = createTemplateIndexCache(TEMPLATES_INDEX_FILE);
    // Must come after the index cache, since this cache is handed that cache as input.
    TEMPLATE_PREVIEW_DATA_CACHE = createTemplatePreviewDataCache(ReportTemplate.getTemplatesBasePath(),TEMPLATE_INDEX_CACHE);
  }
  
  
  public ReportTemplatePreview() 
  {
    //check if templateindexcache is still empty 
    if (!TEMPLATE_INDEX_CACHE.asMap().isEmpty()) 
    {
      return;
    } 
    else 
    {
      //If list was set empty and needs to be reloaded we load a new index file to caffeine
      String indexFile =  getTemplateIndexFromCache();
      //set supported languages according to index file in cache
      setSupportedLanguages(indexFile);
    }
  }
  
  @Override
  public  final String getTemplateIndexFromCache()
  {
    // The key comes from the inherited getIndexCacheKey, and a missing entry is loaded by the
    // cache's loader on this call.
    return ReportTemplatePreview.TEMPLATE_INDEX_CACHE.get(getIndexCacheKey());
  }
  
  @Override
  public List<TemplatePreviewData> getTemplatePreviewDataFromCache(final String language)
  {
    return getTemplatePreviewData(TEMPLATE_PREVIEW_DATA_CACHE,language);
  }
}
