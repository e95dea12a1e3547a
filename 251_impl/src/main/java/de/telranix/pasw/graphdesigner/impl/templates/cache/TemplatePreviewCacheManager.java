package de.telranix.pasw.graphdesigner.impl.templates.cache;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;

import de.telranix.pasw.graphdesigner.impl.templates.JsonFileManager;
import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PREVIEWCACHE:
 * - Creates a Cache for the INDEX file content (key CACHE_KEY_INDEX) and a Cache of Preview data per language,
 *   used as lookup data for Dashboard previewCards
 */
public class TemplatePreviewCacheManager {


    private static final String CACHE_KEY_INDEX = "index";
    protected static final String INDEX_FILE_NAME = "index.json";
    private static final Set<String> SUPPORTED_LANGUAGES = ConcurrentHashMap.newKeySet();


    /**
     * Parses all Languages found as keys that are found on first level in index.json
     */
    protected void setSupportedLanguages(final String indexFile) {
        // The set is static and filled only once across all instances. Later calls are ignored
        // even when given a different index.
        if(SUPPORTED_LANGUAGES.isEmpty()) {
            final Set<String> supportedLanguages = LanguageExtractor.extractSupportedLanguages(indexFile);
            SUPPORTED_LANGUAGES.addAll(supportedLanguages);
        }
    }

    /**
     * Cache for loading index file
     */
    protected static LoadingCache<String, String> createTemplateIndexCache(final File templateIndexFile) {

        // The key is ignored, so every key loads the same index file. Callers use getIndexCacheKey
        // so that only one entry exists.
        return Caffeine.newBuilder()
                .build(k -> JsonFileManager.buildJsonString(templateIndexFile));
    }


    /**
     * Creates a Cache of Preview data with the language as cacheKey
     *
     * @param templateBasePath for image loading in {@link ImageLoader}
     * @param indexCache to extract parsed jsonString from it
     */
    protected static LoadingCache<String, List<TemplatePreviewData>> createTemplatePreviewDataCache(final Path templateBasePath, final LoadingCache<String, String> indexCache) {

        LoadingCache<String, List<TemplatePreviewData>> cache = Caffeine.newBuilder()
                .build(lang -> {

                    // Each language's list is built from the cached index content, which is read
                    // once and shared.
                    return PreviewDataExtractor.extractPreviewData(templateBasePath, indexCache.get(getIndexCacheKey()), lang);
                });

        return cache;
    }


    protected List<TemplatePreviewData> getTemplatePreviewData(final LoadingCache<String, List<TemplatePreviewData>> templatePreviewDataCache, final String language) {

        // Empty or unsupported languages fall back to "en". Until setSupportedLanguages has run,
        // the set is empty and every language maps to "en".
        String assureValidLanguage = (Strings.isNullOrEmpty(language) || !SUPPORTED_LANGUAGES.contains(language)) ? "en" : language;

        return templatePreviewDataCache.get(assureValidLanguage);
    }


    protected static String getIndexCacheKey() {
        return CACHE_KEY_INDEX;
    }


}
