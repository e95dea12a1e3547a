package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.google.common.base.Strings;

import de.telranix.pasw.graphdesigner.spi.dashboard.templates.IDashboardTemplateIndex;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.TemplatePreviewDataFromConfig;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import org.openide.util.lookup.ServiceProvider;

/**
 * Manager for loading the Template-Index and the translation template data from
 * the index.json.
 *
 */
@ServiceProvider(service = IDashboardTemplateIndex.class)
public class TemplateIndexCacheManager extends BaseTemplateCacheManager implements IDashboardTemplateIndex {

    /**
     * The index is read from this file only once per process; the cache below has no expiry, so
     * later edits to the file are not picked up.
     */
    private static final File TEMPLATES_INDEX_FILE = new File(getTemplatesBasePath().toFile(), "index.json");
    private static final String JSON_PROP_TRANSLATED_NAME = "translatedDashboardName";
    private static final String JSON_PROP_TEMPLATE_UUID = "uuid";
    private static final String JSON_PROP_IS_EXCLUDED = "isExcluded";
    private static final String JSON_PROP_PRIO = "priority";

    private static final String CACHE_KEY_INDEX = "index";

    private static final String DEFAULT_LANGUAGE = "en";

    // simple cache for the generated json file as String.
    private static final LoadingCache<String, String> TEMPLATE_INDEX_CACHE = createTemplateIndexCache();
    // cache for data extraction for the given language (only provide name of the
    // file)
    private static final LoadingCache<CacheKeyTemplateTranslation, TemplatePreviewDataFromConfig> TEMPLATE_TRANSLATION_CACHE = createTemplateTranslationCache();

    // languages found as top-level keys of the index file
    private static final Set<String> SUPPORTED_LANGUAGES = ConcurrentHashMap.newKeySet();

    private static LoadingCache<String, String> createTemplateIndexCache() {
        // Holds a single entry under CACHE_KEY_INDEX, and the loader ignores the key. No size or
        // time limit is set, so the loaded string is kept.
        return Caffeine.newBuilder().build(key -> buildJsonString(TEMPLATES_INDEX_FILE));
    }

    public TemplateIndexCacheManager() {
        super();
        // Only an instance that finds the index cache empty collects the languages. If the index
        // was already loaded another way, the set keeps what it holds, possibly nothing, and every
        // request then falls back to the default language.
        if (TEMPLATE_INDEX_CACHE.asMap().isEmpty()) {
            String indexFile = this.getTemplateIndexFromCache();
            if (SUPPORTED_LANGUAGES.isEmpty()) {
                Set<String> supportedLanguages = getSupportedLanguages(indexFile);
                SUPPORTED_LANGUAGES.addAll(supportedLanguages);
            }
        }
    }

    /**
     * returns the Template-Index from the simple cache. If the cache-Index isn't
     * loaded, then it's built from the index file.
     *
     * @return the Template-Index as String in json-format
     */
    public final String getTemplateIndexFromCache() {
        String content = TEMPLATE_INDEX_CACHE.get(CACHE_KEY_INDEX);
        return content;
    }

    /**
     * read-Access to create horizontal cache-layer for each dataset for specific
     * language and filename of template. Unsupported or missing languages fall
     * back to the default language.
     */
    @Override // implements
    public TemplatePreviewDataFromConfig getTemplatePreviewDataFromConfig(String language,
            String templateName) {
        // Null, empty or unknown languages map to "en". For example, "fr" becomes "en" when the
        // index has no "fr" key. The template name is not checked here.
        String assureValidLanguage = (Strings.isNullOrEmpty(language) || !SUPPORTED_LANGUAGES.contains(language))
                ? DEFAULT_LANGUAGE
                : language;
        CacheKeyTemplateTranslation cacheKey = buildCacheKey(assureValidLanguage, templateName);
        // There is one entry per language and template pair. A load that throws is not stored, so
        // the next call for that pair parses again.
        return TEMPLATE_TRANSLATION_CACHE.get(cacheKey);
    }

    //------------------ PRIVATE HELPER METHODS -------------------------//
    private static LoadingCache<CacheKeyTemplateTranslation, TemplatePreviewDataFromConfig> createTemplateTranslationCache() {
        return Caffeine.newBuilder()
                .build(key -> {
                    // Each miss parses the whole index string again; only the result for that pair
                    // is kept.
                    return extractDataFromTemplateConfig(TEMPLATE_INDEX_CACHE.get(CACHE_KEY_INDEX), key);
                });
    }

    /**
     * provides DTO (TemplatePreviewDataFromConfig) with the specific Template-Data
     * from the config.
     */
    public static TemplatePreviewDataFromConfig extractDataFromTemplateConfig(String content, CacheKeyTemplateTranslation key) throws IOException {

        String language = key.getLanguage();
        String templateName = key.getFileName();

        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            // Both lookups expect the key to exist. getJsonObject returns null for a missing
            // language or template, and the call after it then throws.
            JsonObject languageObject = jsonObject.getJsonObject(language);

            JsonObject templateObjectForLang = languageObject.getJsonObject(templateName);
            // Absent properties fall back to defaults: an empty name, priority 10, an empty uuid
            // and not excluded.
            String translatedName = templateObjectForLang.getString(JSON_PROP_TRANSLATED_NAME, "");
            int prio = templateObjectForLang.getInt(JSON_PROP_PRIO, 10);
            String templateUuid = templateObjectForLang.getString(JSON_PROP_TEMPLATE_UUID, "");
            boolean isExcluded = templateObjectForLang.getBoolean(JSON_PROP_IS_EXCLUDED, false);

            TemplatePreviewDataFromConfig templatePreviewDataFromConfig = TemplatePreviewDataFromConfig.builder()
                    .translatedName(translatedName)
                    .priority(prio)
                    .templateUuid(templateUuid)
                    .isExcluded(isExcluded)
                    .build();

            return templatePreviewDataFromConfig;

        }
    }

    /**
     * Reads the top-level keys (languages) of the given JSON content.
     */
    private static Set<String> getSupportedLanguages(String content) {
        Set<String> languages = new HashSet<>();
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            // Every top-level key counts as a language, whatever its value holds.
            Set<String> keySet = jsonObject.keySet();
            languages.addAll(keySet);
        }
        return languages;
    }

    private static CacheKeyTemplateTranslation buildCacheKey(String language, String templateName) {
        CacheKeyTemplateTranslation cacheKey = ImmutableCacheKeyTemplateTranslation.builder()
                .language(language)
                .fileName(templateName)
                .build();
        return cacheKey;
    }

}
