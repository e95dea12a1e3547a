/*
 * Reads a template index JSON whose top-level keys are languages, each mapping to an object whose
 * values describe templates; the inner keys are ignored. extractPreviewData turns every template
 * of one language into a TemplatePreviewData, including its Base64 preview image from ImageLoader.
 * extractPreviewDataForId finds a single template by its uuid and returns only its file name,
 * category and uuid.
 */
package de.telranix.pasw.graphdesigner.impl.templates.cache;

import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

public class PreviewDataExtractor {
    /**
     * Property names read from each template object in the index.
     */
    private static final String JSON_PROP_FILE_NAME = "fileName";
    private static final String JSON_PROP_CATEGORY = "category";
    private static final String JSON_PROP_TRANSLATED_NAME = "translatedDashboardName";
    private static final String JSON_PROP_TEMPLATE_UUID = "uuid";
    private static final String JSON_PROP_IS_EXCLUDED = "isExcluded";
    private static final String JSON_PROP_PRIO = "priority";


    /**
     * Extracts Preview info data from JsonIndex for the given language
     */
    public static List<TemplatePreviewData> extractPreviewData(final Path templateBasePath, final String indexContent, final String language) throws IOException {

        List<TemplatePreviewData> result = new ArrayList<>();

        try (JsonReader jsonReader = Json.createReader(new StringReader(indexContent))) {
            JsonObject jsonObject = jsonReader.readObject();

            // The language must be a top-level key of the index, because getJsonObject yields null
            // when it is absent, and every value under it must be a JSON object for asJsonObject.
            JsonObject languageObject = jsonObject.getJsonObject(language);

            List<JsonValue> values = new ArrayList<>(languageObject.values());
            for (JsonValue item : values) {
                JsonObject templateObjectForLang = item.asJsonObject();
                // Missing properties fall back to defaults: empty strings, priority 10 and not
                // excluded, so incomplete entries are still built.
                String fileName = templateObjectForLang.getString(JSON_PROP_FILE_NAME, "");
                String category = templateObjectForLang.getString(JSON_PROP_CATEGORY, "");
                String translatedName = templateObjectForLang.getString(JSON_PROP_TRANSLATED_NAME, "");
                int prio = templateObjectForLang.getInt(JSON_PROP_PRIO, 10);
                String templateUuid = templateObjectForLang.getString(JSON_PROP_TEMPLATE_UUID, "");
                boolean isExcluded = templateObjectForLang.getBoolean(JSON_PROP_IS_EXCLUDED, false);


                // Per ImageLoader, this is the image itself, the default image, or null, so
                // previewIcon can be null.
                String previewImage = ImageLoader.loadImageFromFolder(templateBasePath, category, fileName);

                // fileName becomes templateId; the template's own identifier goes into
                // templateUuid.
                TemplatePreviewData templatePreviewDataFromConfig = TemplatePreviewData.builder()
                        .templateId(fileName)
                        .name(translatedName)
                        .category(category)
                        .previewIcon(previewImage)
                        .priority(prio)
                        .templateUuid(templateUuid)
                        .isExcluded(isExcluded)
                        .build();

                // The result order follows the iteration order of the language object's values.
                result.add(templatePreviewDataFromConfig);
            }

            return result;
        }
    }



    /**
     * templateId is compared with the uuid property, not the file name. A null templateId never
     * matches, because the uuid defaults to an empty string, and so ends in the not-resolved
     * IOException; an empty templateId matches the first entry that has no uuid.
     */
    public static TemplatePreviewData extractPreviewDataForId(final String indexContent, final String language, final String templateId) throws IOException {

        TemplatePreviewData found = null;

        try (JsonReader jsonReader = Json.createReader(new StringReader(indexContent))) {
            JsonObject jsonObject = jsonReader.readObject();

            JsonObject languageObject = jsonObject.getJsonObject(language);

            List<JsonValue> values = new ArrayList<>(languageObject.values());
            for (JsonValue item : values) {
                JsonObject templateObjectForLang = item.asJsonObject();
                String templateUuid = templateObjectForLang.getString(JSON_PROP_TEMPLATE_UUID, "");

                if (Objects.equals(templateId, templateUuid)) {
                    String fileName = templateObjectForLang.getString(JSON_PROP_FILE_NAME, "");
                    String category = templateObjectForLang.getString(JSON_PROP_CATEGORY, "");


                    // A match that lacks either property fails at once, even if a later entry has
                    // the same uuid.
                    if (fileName.isEmpty() || category.isEmpty()) {
                        throw new IOException(String.format("Empty Template PreviewData for TemplateId %s: Category: %s, fileName: %s", templateId, category, fileName));
                    }

                    TemplatePreviewData templatePreviewData = TemplatePreviewData.builder()
                            .templateId(fileName)
                            .category(category)
                            .templateUuid(templateUuid)
                            .build();
                    found = templatePreviewData;
                    // Only the first matching entry is used.
                    break;
                }

            }


        }
        if (found == null) {
            throw new IOException(String.format("Could not resolve Template PreviewData for TemplateId %s", templateId));
        }

        return found;

    }

}
