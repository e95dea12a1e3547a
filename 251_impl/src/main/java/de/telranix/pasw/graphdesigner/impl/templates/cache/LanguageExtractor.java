package de.telranix.pasw.graphdesigner.impl.templates.cache;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

/**
 * Find out which languages are supported by Dashboard preview-index file
 */
public class LanguageExtractor {


    /**
     * @param content basically the parsed jsonContent of a PREVIEW INDEX JSON
     * @return Set of language abbreviations, e.g. "en", ...
     */
    public static Set<String> extractSupportedLanguages(final String content) {

    // Every top-level key counts as a language, whatever its value. Content whose root is not a
    // JSON object fails in readObject.
    Set<String> languages = new HashSet<>();

   try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {

       JsonObject jsonObject = jsonReader.readObject();
       Set<String> keySet = jsonObject.keySet();
       languages.addAll(keySet);
   }


        return languages;
    }


}
