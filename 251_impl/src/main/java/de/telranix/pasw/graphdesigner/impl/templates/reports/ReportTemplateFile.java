/*
 * Registers a lookup service that returns report template text from a single Caffeine loading
 * cache, which is rooted at the report templates base path. All instances share that cache. Each
 * request passes the category, language and template name to TemplateFileCacheManager, which reads
 * from the cache.
 */
package de.telranix.pasw.graphdesigner.impl.templates.reports;

import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.impl.templates.cache.TemplateFileCacheManager;
import de.telranix.pasw.graphdesigner.impl.templates.cache.keys.CacheKeyTemplate;
import de.telranix.pasw.graphdesigner.spi.templates.reports.IReportTemplateFile;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReportTemplateFile.class)
public class ReportTemplateFile extends ReportTemplate implements IReportTemplateFile
{
  private static final LoadingCache<CacheKeyTemplate,String> TEMPLATE_CACHE;
  
  static
  {
    // Built once, when the class is initialized, so no instance can run before the cache exists.
    TEMPLATE_CACHE = TemplateFileCacheManager.createTemplateCache(getTemplatesBasePath());
  }

  @Override
  public  String getTemplateFromCache( final String category,
                                                                                     final String language,
                                                                                     final String templateName )
  {
    return TemplateFileCacheManager.loadTemplateFromCache(TEMPLATE_CACHE, category, language, templateName);
  }
  
}
