/*
 * Serves dashboard template JSON text through a Caffeine loading cache keyed by category, language
 * and file name. getTemplateFromCache builds an immutable key and asks the cache; on a miss the
 * loader resolves a file below the template base folder and reads it as UTF-8 through
 * buildJsonString. The cache is static, so every instance shares it. A failed load logs a warning
 * and yields null, which Caffeine does not store, so that key is read again on its next lookup.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;

import de.telranix.pasw.graphdesigner.spi.dashboard.templates.IDashboardTemplateLoader;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.lookup.ServiceProvider;

/**
 * Manages the Dashboard Template Json Files by loading and caching the content
 * as a String. The files are loaded lazily on first access, so no
 * initialization is needed.
 */
@ServiceProvider(service = IDashboardTemplateLoader.class)
public class TemplateCacheManager extends BaseTemplateCacheManager implements IDashboardTemplateLoader {
    
    /**
     * The File Extension/Suffix we need
     */
    private static final String EXTENSION = ".json";
    /**
     * Substituted when the key's language is empty.
     */
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * Memory Cache to store the loaded template files, keyed by category,
     * language and file name.
     */
    private static final LoadingCache<CacheKeyTemplate, String> TEMPLATE_CACHE = createTemplateCache();
    
    /**
     * No size limit or expiry is set, so a loaded template stays cached for the life of the
     * process.
     */
    private static LoadingCache<CacheKeyTemplate, String> createTemplateCache() {
        return Caffeine.newBuilder()
                .build(key -> { return readTemplateFromFolder(key); });
    }
    
    private static String readTemplateFromFolder(CacheKeyTemplate key) {
        String templatePath = null;
        try {
            String category = key.getCategory();
            String language = Strings.isNullOrEmpty(key.getLanguage()) ? DEFAULT_LANGUAGE : key.getLanguage();
            String fileName = key.getFileName();
            String targetPath = getTemplatesBasePath().toString();
            // For language de and file name overview this gives de_overview.json inside the
            // category folder.
            String jsonName = language + "_" + fileName + EXTENSION;
            templatePath = targetPath + File.separator + category + File.separator + jsonName;
            File template = new File(templatePath);
            // The canonical path resolves ".." segments, so a category such as "../x" cannot leave
            // the base folder; the trailing separator stops a sibling folder whose name only
            // begins with the base name from passing.
            String canonicalDestinationPath = template.getCanonicalPath();
            if (!canonicalDestinationPath.startsWith(targetPath + File.separator)) {
                throw new IOException("Template Json is outside the destination directory");
            }
            // A missing file ends the load here with null, before any read is tried.
            if (!template.exists()) {
                throw new IOException(String.format("Template Json does not exist: %s", template));
            }
            
            // buildJsonString can also return null on a read error, which the cache treats as a
            // failed load.
            return buildJsonString(template);
            
        } catch (IOException ex) {
            Logger.getLogger(TemplateCacheManager.class.getName())
                    .log(Level.WARNING, String.format("Error loading Template Json from folder: %s", templatePath), ex);
            return null;
        }
    }
    
    public String getTemplateFromCache(
            String category,
            String language,
            String templateName) {
        CacheKeyTemplate cacheKey
                = buildCacheKey(category, language, templateName);
        // The first call for a key reads the disk; later calls with an equal key return the stored
        // text.
        String content = TEMPLATE_CACHE.get(cacheKey);
        return content;
    }
    
    private static CacheKeyTemplate buildCacheKey(
            String category,
            String language,
            String templateName) {
        // Null arguments throw NullPointerException here, before the cache is consulted.
        CacheKeyTemplate cacheKey = ImmutableCacheKeyTemplate.builder()
                .category(category)
                .language(language)
                .fileName(templateName)
                .build();
        return cacheKey;
    }

}
