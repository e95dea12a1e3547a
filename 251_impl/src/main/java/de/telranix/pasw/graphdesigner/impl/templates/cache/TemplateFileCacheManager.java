package de.telranix.pasw.graphdesigner.impl.templates.cache;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;

import de.telranix.pasw.graphdesigner.impl.templates.JsonFileManager;
import de.telranix.pasw.graphdesigner.impl.templates.cache.keys.CacheKeyTemplate;
import de.telranix.pasw.graphdesigner.impl.templates.cache.keys.ImmutableCacheKeyTemplate;
import de.telranix.pasw.graphdesigner.impl.templates.dashboards.DashboardTemplateFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates Cache with keys as TemplateConfigId and values as String representing the Template for a Dashboard
 *  TemplateCacheKey needs
 *    - category
 *    - language shortcode: e.g. "en"
 *    - templateName
 *
 *   get()-method will either extract value from Cache, or if it doesn't exist, lookup FileSystem and load file into cache
 */
public class TemplateFileCacheManager {


    private static final String EXTENSION = ".json";



    /**
     * No size bound or expiry is configured, so loaded templates stay cached for the cache's
     * lifetime. A null from the loader is not stored, and that key is loaded again on the next
     * get.
     */
    public static LoadingCache<CacheKeyTemplate, String> createTemplateCache(final Path templatesBasePath) {

        LoadingCache<CacheKeyTemplate, String> cache = Caffeine.newBuilder()
                .build(k -> readTemplateFromFolder(k, templatesBasePath));

        return cache;
    }



    /**
     * Path is <base>/<category>/<language>_<fileName>.json. For example, category "x", language
     * "de" and name "y" give base/x/de_y.json. A null or empty language becomes "en".
     */
    private static String readTemplateFromFolder(final CacheKeyTemplate key, final Path templatesBasePath) {

        String templatePath = null;
        try {
            String category = key.getCategory();
            String language = Strings.isNullOrEmpty(key.getLanguage()) ? "en" : key.getLanguage();
            String fileName = key.getFileName();

            String targetPath = templatesBasePath.toString();
            String jsonName =  language + "_" + fileName + EXTENSION;
            templatePath = targetPath + File.separator + category + File.separator + jsonName;
            File template = new File(templatePath);

            String canonicalDestinationPath = template.getCanonicalPath();
            String canonicalBasePath = templatesBasePath.toFile().getCanonicalPath();
            // The canonical path must lie inside the canonical base folder. Otherwise this throws, the
            // error is logged, and null is returned.
            if (!canonicalDestinationPath.startsWith(canonicalBasePath + File.separator)) {
                throw new IOException("Template Json is outside the destination directory");
            }

            if (!template.exists()) {
                throw new IOException(String.format("Template Json does not exist: %s", template));
            }

            // buildJsonString may itself return null on a read failure.
            return JsonFileManager.buildJsonString(template);

        } catch (IOException ex) {
            Logger.getLogger(DashboardTemplateFile.class.getName()).log(Level.WARNING, String.format("Error loading Template Json from folder: %s", templatePath), ex);
        }
        return null;

    }


    public static String loadTemplateFromCache(final LoadingCache<CacheKeyTemplate, String> cache,
                                               final String category, final String language, final String templateName) {

        final CacheKeyTemplate cacheKey = buildTemplateFileCacheKey(category, language, templateName);

        // Null when the template could not be read.
        String content = cache.get(cacheKey); // get (and load and put) if not exists in cache

        return content;
    }


    private static CacheKeyTemplate buildTemplateFileCacheKey(final String category, final String language, final String templateName) {
        final CacheKeyTemplate cacheKey = ImmutableCacheKeyTemplate.builder()
                .category(category)
                .language(language)
                .fileName(templateName)
                .build();

        return cacheKey;
    }

}
