package de.telranix.pasw.server.common;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.server.spi.ILinkProvider;
import de.telranix.pasw.server.spi.LinkProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonString;
import javax.json.stream.JsonParsingException;

/**
 * Is used to extract all container {@link ILinkProvider navbar-links} within
 * ''full-modules'' from the
 * {@link WebAppDirectNpm#getAllModuleDirectories() module directories}. The
 * navbar-links will be extracted from the ''package.json'' located in the
 * given directories.
 */
public class WebAppDirectNpmContainerLinks {

    /**
     * The links are read from the path telranix.gridvis.containerNavBarLinks inside package.json;
     * the other two keys belong to the i18nName object of a single link.
     */
    private static final String PACKAGE_JSON_CONTAINER_NAVBAR_LINKS_KEY = "containerNavBarLinks";

    private static final String PACKAGE_JSON_CONTAINER_NAVBAR_LINK_I18NNAME_FILE_KEY = "translationFile";
    private static final String PACKAGE_JSON_CONTAINER_NAVBAR_LINK_I18NNAME_ID_KEY = "translationId";

    private static final Logger LOGGER = Logger.getLogger(WebAppDirectNpmContainerLinks.class.getName());

    /**
     * The actual cache.
     */
    private static final LoadingCache<String, List<ILinkProvider>> CACHE = CacheBuilder.newBuilder()
        .build(new CacheLoader<String, List<ILinkProvider>>() {
            // Just always load all container navbar links from all modules
            // (once).
            @Override
            public List<ILinkProvider> load(String key) {
                // The key is ignored. Every module is scanned in a single load, and since the
                // cache has no expiry or size limit, the result is kept for the life of the class.
                // Edits to package.json or translation files, and later changes of feature-toggle
                // system properties, are not seen after the first call.
                List<File> allModulesFromTargetDir = WebAppDirectNpm.getAllModuleDirectories();
                // Modules without usable links return an empty Optional and are dropped. The link
                // order follows the order of the module directories and then the order within each
                // array.
                return allModulesFromTargetDir.stream()
                    .map(moduleDir -> getAllContainerNavbarLinksFromModule(moduleDir))
                    .filter(Optional::isPresent)
                    .map(optList -> optList.get())
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
            }

        });

    /**
     * Gets all {@link ILinkProvider container navbar-links} from the
     * ''package.json'' of all
     * {@link WebAppDirectNpm#getAllModuleDirectories() module directories}.
     *
     * @return List - Containting all found navbar-links.
     */
    public static List<ILinkProvider> getAllContainerNavbarLinksFromAllModules() {
        // A fixed key makes all callers share the one cache entry; the loader does not look at its
        // value.
        return CACHE.getUnchecked("");
    }

    /**
     * Gets all navbar-links provided by javascript modules.
     * <p>
     * The ''navbar-links'' will be retrieved from the ''package.json'' located
     * in the given module-directory.
     *
     * @param moduleDirectory - Directory whose ''package.json'' contains links.
     * @return Optional - List of all found ''navbar-links''.
     */
    private static Optional<List<ILinkProvider>> getAllContainerNavbarLinksFromModule(File moduleDirectory) {
        File jsonFile = WebAppDirectNpm.getPackageJsonFileFromModule(moduleDirectory);
        return getAllContainerNavBarLinksFromPackageJson(moduleDirectory, jsonFile);
    }

    /**
     * Searches within a ''package.json'' for ''navbar-links'' and extracts
     * them.
     *
     * @param moduleDirectory - Directory whose ''package.json'' contains links.
     * @param jsonFile - For module-directory. It's directly taken from
     * {@link WebAppDirectNpm#getPackageJsonFileFromModule(java.io.File)}.
     * @return List - With all of the found {@link ILinkProvider} inside of the
     * specified ''package.json''.
     */
    private static Optional<List<ILinkProvider>> getAllContainerNavBarLinksFromPackageJson(File moduleDirectory, File jsonFile) {
        // The result is empty when the array is missing or no entry survives. An empty list is
        // never returned.
        Optional<List<ILinkProvider>> ret = Optional.empty();

        Optional<JsonArray> optJsonArray = getLinksJsonArrayFromPackageJson(jsonFile);
        if (optJsonArray.isPresent()) {
            List<ILinkProvider> list = new ArrayList<>();

            JsonArray jsonArray = optJsonArray.get();
            int len = jsonArray.size();
            for (int i = 0; i < len; i++) {
                // A bad entry is logged and skipped, and the remaining entries are still
                // processed. A non-object element makes getJsonObject throw ClassCastException.
                // Every other parse error reaches here as IllegalStateException.
                try {
                    JsonObject linkMeta = jsonArray.getJsonObject(i);

                    // Hidden links are never transformed, so their other fields are not validated
                    // and produce no warning.
                    if (checkLinkEntryVisibilityConditions(linkMeta)) {
                        list.add(transformPackageJsonLinkEntryIntoLinkProvider(moduleDirectory, linkMeta));
                    }

                } catch (ClassCastException | IllegalStateException ex) {
                    LOGGER.log(
                        Level.WARNING,
                        "Unable to parse container navbar link with index " + i + " provided by link array in package.json: " + jsonArray.toString() + " ", ex
                    );
                }
            }

            if (!list.isEmpty()) {
                ret = Optional.of(list);
            }
        }

        return ret;
    }

    /**
     * Extracts the JSON-array within the ''package.json''. The array contains
     * information about the actual navbar-links.
     *
     * @param jsonFile - Location of the ''package.json'' whose JSON-array
     * should be extracted.
     * @return Optional - The found JSON array, there may be no array if the
     * JSON-object (a single entry holding an array) cannot be found.
     */
    private static Optional<JsonArray> getLinksJsonArrayFromPackageJson(File jsonFile) {
        JsonArray jsonArray = null;
        // Any failure ends in a FINE log and an empty result, not an exception. This covers a
        // missing file, invalid JSON, a missing or non-object telranix or gridvis entry, and a
        // missing array. A missing key makes getJsonObject return null, which empties the Optional
        // chain and reaches orElseThrow.
        try (JsonReader reader = Json.createReader(new FileInputStream(jsonFile))) {
            jsonArray = Optional.of(reader.readObject())
                .map(o -> o.getJsonObject("telranix"))
                .map(o -> o.getJsonObject("gridvis"))
                .map(o -> o.getJsonArray(PACKAGE_JSON_CONTAINER_NAVBAR_LINKS_KEY))
                .orElseThrow(() -> new Exception("jsonArray does not exist."));
            // No exception => all is fine.
            LOGGER.log(Level.FINE, "Found container navbar links ''{0}'' within file {1}.", new Object[]{jsonArray, jsonFile.getAbsolutePath()});
        } catch (Exception ex) {
            LOGGER.log(
                Level.FINE,
                "Unable to find container navbar links from '" + jsonFile.getAbsolutePath() + "'. The JSON entry does not exist.",
                ex
            );
        }

        // jsonArray is still null whenever the try block failed.
        if (jsonArray == null) {
            return Optional.empty();
        }

        return Optional.of(jsonArray);
    }

    /**
     * Transforms a single ''navbar-links'' from a ''package.json'' into a
     * {@link LinkProvider}.
     *
     * @param moduleDirectory - The location of the whole module.
     * @param linkMeta - JSON representation of a single navbar-link.
     * @return The link as {@link LinkProvider}.
     * @throws IllegalStateException - If the given JSON does not contain
     * everything to enable it's conversion.
     */
    private static LinkProvider transformPackageJsonLinkEntryIntoLinkProvider(File moduleDirectory, JsonObject linkMeta) throws IllegalStateException {
        // name and url are required: a missing url makes getString throw NullPointerException, and
        // a non-string url makes it throw ClassCastException. target defaults to "_self", and
        // position defaults to Integer.MAX_VALUE.
        try {
            String name = getNameFromPackageJsonLinkEntry(linkMeta);
            Map<Locale, String> i18nName = getI18nNameFromPackageJsonLinkEntry(moduleDirectory, linkMeta);
            String url = linkMeta.getString("url");
            String target = linkMeta.getString("target", "_self");
            int position = linkMeta.getInt("position", Integer.MAX_VALUE);
            LinkProvider link = LinkProvider.builder().name(name).i18nName(i18nName).uRL(url).target(target).position(position).build();
            return link;
        } catch (IllegalStateException | NullPointerException | ClassCastException ex) {
            // All failures are converted to IllegalStateException so that the caller's loop can
            // skip this entry alone.
            throw new IllegalStateException("Unable to parse link " + linkMeta + ". Invalid meta.", ex);
        }
    }

    /**
     * Get the ''name'' of the given navbar-link.
     *
     * @param linkMeta - From ''package.json''.
     * @return The name of the link from the given JSON.
     * @throws IllegalStateException - If the given JSON does not contain
     * everything to enable it's conversion.
     */
    private static String getNameFromPackageJsonLinkEntry(JsonObject linkMeta) throws IllegalStateException {

        // Only a JSON string is accepted. A missing name or one of another type, such as a number,
        // rejects the link.
        Object name = linkMeta.get("name");
        if (name instanceof JsonString) {
            return ((JsonString) name).getString();
        }

        throw new IllegalStateException(
            "The name provided for the link '" + linkMeta + "' can not be determined. " + "No name is given."
        );
    }

    /**
     * Get the ''i18nName'' of the given navbar-link.
     * <p>
     * Will be used to generate a possible translation of the ''navbar''-link.
     *
     * @param moduleDirectory - The location of the whole module. Needed to find
     * external translation files for the ''navbar''-link names.
     * @param linkMeta - From ''package.json''.
     * @return Map - The translated link names per {@link Locale}, empty if no
     * ''i18nName'' is given.
     * @throws IllegalStateException - If the given JSON does not contain
     * everything to enable it's conversion.
     */
    @SuppressWarnings("unchecked")
    private static Map<Locale, String> getI18nNameFromPackageJsonLinkEntry(File moduleDirectory, JsonObject linkMeta) throws IllegalStateException {

        Object i18nName = linkMeta.get("i18nName");
        if (i18nName instanceof JsonObject) {
            return getTranslationsForI18nNameJsonObject(moduleDirectory, (JsonObject) i18nName);
        }

        // A missing i18nName gives an empty, unmodifiable map. Any present value that is not an
        // object rejects the link.
        if (i18nName == null) {
            return Collections.EMPTY_MAP;
        }

        throw new IllegalStateException(
            "The i18nName provided for the link '" + linkMeta + "' can not be parsed."
        );
    }

    /**
     * Reads the translations for the ''name'' value of a single i18n-link of
     * the given module from the external JSON file which holds the translation
     * for it.
     *
     * @param moduleDirectory - The location of the module. The given
     * ''translationFile'' belongs to this module.
     * @param i18nNameObj - Contains the translations for the ''navbar''-link.
     * The object is the ''i18nName'' entry of the link in the ''package.json''.
     * It looks like this:
     * <code>
     *  {
     *      "translationFile": "./path/to/json",
     *      "translationId": "translation.id"
     *  }
     * </code>
     * @return Map - Containing as key the {@link Locale} and as value the
     * translation for it.
     * @throws IllegalStateException - If the translations cannot be extracted.
     */
    private static Map<Locale, String> getTranslationsForI18nNameJsonObject(File moduleDirectory, JsonObject i18nNameObj) throws IllegalStateException {
        Map<Locale, String> ret = new HashMap<>();
        try {
            // Both keys are required. A missing key throws NullPointerException, and that is
            // rethrown below as IllegalStateException.
            String translationFilePath = i18nNameObj.getString(PACKAGE_JSON_CONTAINER_NAVBAR_LINK_I18NNAME_FILE_KEY);
            String translationsId = i18nNameObj.getString(PACKAGE_JSON_CONTAINER_NAVBAR_LINK_I18NNAME_ID_KEY);

            // Path to the json :D.
            File translationsFile = new File(moduleDirectory, translationFilePath);

            // Assumes that the translationFile is a JSON.
            // Keys of the JSON are the locales (en, de, ...) and the values are
            // the key-value pairs.
            JsonObject allTranslationsObj = readTranslationsJsonFileIntoJsonObject(translationsFile);
            // The result holds only the locales that have a string value for this id, so it may be
            // empty.
            JsonObject linkNameTranslations = extractLinkTranslationsObjFromTranslationsObj(allTranslationsObj, translationsId);

            // Now get the key-value pairs for the given translationsId
            // in the proper form (JsonObject -> Map<Locale, String>).

            Iterator<?> locales = linkNameTranslations.keySet().iterator();
            while (locales.hasNext()) {
                // Each key becomes the language of a Locale, so "de" gives Locale("de"). A key
                // such as "de-DE" is taken whole as the language and is not split into language
                // and country.
                String locale = (String) locales.next();
                String translation = linkNameTranslations.getString(locale);
                ret.put(new Locale(locale), translation);
            }

            // An empty map is returned without error when no locale defines the id.
            return ret;
        } catch (NullPointerException | ClassCastException | IllegalStateException ex) {
            throw new IllegalStateException("Unable to get translations for i18n translateable nav bar link name '" + i18nNameObj + "'.", ex);
        }
    }

    /**
     * Reads the content of the JSON file with the given path into an
     * {@link JsonObject}.
     * <p>
     * It should contain all the translations defined within it.
     *
     * @param translationsFile - The path to the translations file. It should
     * hold all of the translations for the keys provided in the ''navbar''-link
     * I18n names translation object.
     * @return JsonObject - JSON-object holding all the translations provided in
     * the {@link File}.
     * @throws IllegalStateException - If reading the stuff failed.
     */
    private static JsonObject readTranslationsJsonFileIntoJsonObject(File translationsFile) throws IllegalStateException {
        // The translation file is decoded as UTF-8.
        try (JsonReader jsonReader = Json.createReader(new InputStreamReader(new FileInputStream(translationsFile), StandardCharsets.UTF_8))) {
            return jsonReader.readObject();
        } catch (FileNotFoundException ex) {
            throw new IllegalStateException("Unable to get translations from file '" + translationsFile.getAbsolutePath() + "'. The file does not exist.", ex);
        } catch (JsonParsingException ex) {
            throw new IllegalStateException("Unable to get translations from file '" + translationsFile.getAbsolutePath() + "'. The file does not appear to be valid JSON.", ex);
        }
    }

    /**
     * Extracts all translations for the given ''translationsId'' from the
     * JSON-object holding mappings of specific ''translationIds'' to their
     * ''Locale''-aware translations.
     *
     * @param translationsObj - JSON-object which was provided in the external
     * file specified for a single container ''navbar''-link .
     * @param translationsId - The for which the translations should be
     * extracted.
     * @return JsonObject - Now only holding the ''Locale : translation''
     * mappings for the given id.
     */
    private static JsonObject extractLinkTranslationsObjFromTranslationsObj(JsonObject translationsObj, String translationsId) {
        JsonObjectBuilder builder = Json.createObjectBuilder();

        // By the JSON's layout the keys at top level are the locales.
        Iterator<?> locales = translationsObj.keySet().iterator();
        while (locales.hasNext()) {
            String locale = (String) locales.next();
            // Every top-level value must be an object. Otherwise ClassCastException is thrown
            // here, and the caller turns it into a rejection of the whole link.
            JsonObject translations = translationsObj.getJsonObject(locale);
            if (translations.containsKey(translationsId)) {
                // Only string values are taken as translations.
                Object translation = translations.get(translationsId);
                // A non-string value for the id is dropped silently for that locale.
                if (translation instanceof JsonString) {
                    builder.add(locale, ((JsonString) translation).getString());
                }
            }
        }

        return builder.build();
    }

    /**
     * Check whether all ''visibilityConditions'' of the given
     * navbar-link-provider fulfil their conditions.
     *
     * @param linkMeta - Holding the visibility conditions to be checked.
     * @return boolean - Whether the given conditions are fulfilled.
     * @throws IllegalStateException - If the JSON-stuff made no sense to even
     * try to parse it.
     */
    private static boolean checkLinkEntryVisibilityConditions(JsonObject linkMeta) throws IllegalStateException {

        // A link without visibilityConditions is always visible. A present value that is not an
        // object is an error.
        Object visibilityConditions = linkMeta.get("visibilityConditions");
        boolean ret = false;
        if (visibilityConditions == null) {
            ret = true;
            return ret;
        }

        if (visibilityConditions instanceof JsonObject) {
            ret = true;
            // Further conditions would be and-ed here; currently only the feature toggle decides.
            ret = ret && checkLinkEntryVisibilityConditionsFeatureToggles((JsonObject) visibilityConditions);
            return ret;
        }

        throw new IllegalStateException(
            "Malformed visibilityConditions within link '" + linkMeta + "'."
        );
    }

    /**
     * Checks whether the ''visibilityConditions#featureToggle'' is fulfilled
     * for the given link.
     * <p>
     * The feature toggle should just define it's toggle name. The value will
     * be checked using {@link Boolean#valueOf(java.lang.String)} on the system
     * property with the toggle name, ''false'' set as default.
     *
     * @param visibilityConditions - The link-attribute holding all it's
     * conditions.
     * @return boolean - Whether the toggle-condition is fulfilled.
     * @throws IllegalStateException - When the JSON made no sense to even parse
     * it.
     */
    private static boolean checkLinkEntryVisibilityConditionsFeatureToggles(JsonObject visibilityConditions) throws IllegalStateException {

        Object featureToggle = visibilityConditions.get("featureToggle");
        boolean ret = false;

        if (featureToggle == null) {
            ret = true;
        } else if (featureToggle instanceof JsonString) {
            String toggleName = ((JsonString) featureToggle).getString();
            // Boolean.valueOf is true only for "true", ignoring case. An unset property or any
            // other value hides the link.
            boolean isToggleEnabled = Boolean.valueOf(System.getProperty(toggleName, "false"));
            ret = isToggleEnabled;
        } else {
            throw new IllegalStateException(
                "Malformed featureToggles within visibilityConditions '" + visibilityConditions + "'."
            );
        }

        return ret;
    }
}
