/*
 * Builds, prints and merges JSON arrays of homepage objects, one object per app.
 * createJsonForHomepage turns an App's homepage menu list into a single object: the first menu and
 * the app descriptions, version and appId fill its top-level fields, and every later menu becomes
 * an element of its "entries" array. mergeJsonStrings parses existing array text, puts the new
 * object first and keeps the old elements except objects carrying the same appId, then renders the
 * result with jsonToString. extractJsonContent cuts the bracketed array out of surrounding text.
 * All methods are static, and the only shared state is constants.
 */
package de.telranix.pasw.gema.impl.app.impl.eggjs;

import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.core.app.model.App.Homepage;
import de.telranix.pasw.gema.core.app.model.App.Homepage.Menu;
import de.telranix.pasw.gema.core.app.model.StringWithLangAttr;
import de.telranix.pasw.gema.impl.app.impl.blackfin.files.FilePathFactory;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonStructure;
import javax.json.JsonWriter;
import javax.json.JsonWriterFactory;
import javax.json.stream.JsonGenerator;

/**
 * Tools for the homepage.json file at the device
 */
public final class EggJsonTools {
  /**
   * A null configuration gives the default builder settings.
   */
  private static final JsonBuilderFactory FACTORY = Json.createBuilderFactory(null);
  private static final String KEY_APPID = "appId";
  
  /**
   * Greedy and with DOTALL, so it spans lines from the first '[' to the last ']'; for "var a =
   * [1,\n2];" the match is "[1,\n2]".
   */
  private static final String REGEX_PATTERN_JSONCONTENT = "\\[.*\\]";
  /**
   * Writing and filtering use the same key, so a merge recognises the object this class built
   * earlier for the same app.
   */
  private static final String FILTER_FOR_APPID = getKeyForAppId();


  private EggJsonTools() {}


  /**
   * Create the homepage.json object from the appBeans. This is the
   * representation of the app data in the target json format
   *
   * @param appBeans App
   * @return Optional of JsonObject
   */
  public static Optional<JsonObject> createJsonForHomepage(App appBeans) {
    Homepage menuInfos = appBeans.getHomepage();

    // A missing homepage or a null menu list yields an empty Optional, so no JSON is produced.
    return Optional.ofNullable(menuInfos)
        .map(Homepage::getMenu)
        .flatMap(pages -> EggJsonTools.buildHomepageEntry(appBeans, pages));
  }

  
  private static Optional<JsonObject> buildHomepageEntry(App appBeans, List<Menu> pages) {

    JsonObjectBuilder eggObjBuilder = FACTORY.createObjectBuilder();
    JsonArrayBuilder entriesArrBuilder = EggJsonTools.createEntriesArrBuilder(appBeans, pages);

    eggObjBuilder.add("entries", entriesArrBuilder);
    // javax.json builders reject null values with NullPointerException, so version and id must be
    // set on the App.
    eggObjBuilder.add("version", appBeans.getVersion());
    eggObjBuilder.add(KEY_APPID, appBeans.getId());

    // The list is non-null here because the earlier map drops null; an empty list gives an empty
    // Optional, and then only descriptions, version and appId are written.
    Optional<Menu> firstPageOpt = Optional.of(pages)
        .map(pages1 -> pages1.size() > 0 ? pages1.get(0) : null);

    // Descriptions go only on the top-level object; entries pass null and get none.
    EggJsonTools.fillEntryObjBuilder(appBeans, firstPageOpt, eggObjBuilder, appBeans.getDescription());

    return Optional.of(eggObjBuilder.build());
  }

  
  private static JsonArrayBuilder createEntriesArrBuilder(App appBeans, List<Menu> helloPages) {
    JsonArrayBuilder entriesArrBuilder = FACTORY.createArrayBuilder();
    
    // the first page is part of the main object, all further pages become entries
    for (int i = 1; i < helloPages.size(); i++) {

      JsonObjectBuilder entryObjBuilder = FACTORY.createObjectBuilder();
      EggJsonTools.fillEntryObjBuilder(appBeans, Optional.of(helloPages.get(i)), entryObjBuilder, null);
      entriesArrBuilder.add(entryObjBuilder);
    }
    return entriesArrBuilder;
  }

  
  private static void fillEntryObjBuilder(App appBeans, Optional<Menu> homepageOpt, JsonObjectBuilder entryObjBuilder,
                                          List<StringWithLangAttr> descArr) {

    // Each description becomes a key of "desc" plus the upper-cased language, so lang "en" with
    // value "Shop" gives descEN: "Shop"; a later duplicate language overwrites the earlier key.
    Optional.ofNullable(descArr)
        .ifPresent(dArr -> dArr.stream()
            .forEach(desc -> entryObjBuilder.add(String.format("%s%s",
                "desc", desc.getLang().toUpperCase(Locale.ENGLISH)), desc.getValue())));

    // fill all other properties
    if (homepageOpt.isPresent()) {
      Menu homepage = homepageOpt.get();
      entryObjBuilder.add("menu1eb", homepage.getParentmenu());
      entryObjBuilder.add("menu2eb", homepage.getPosition());

      // Title keys follow the same pattern (titleDE), and newlines become spaces, so
      // "Line1\nLine2" is stored as "Line1 Line2".
      homepage.getTitle().stream()
          .forEach(desc -> entryObjBuilder.add(
              String.format("%s%s",
                  "title", desc.getLang().toUpperCase(Locale.ENGLISH)),
              desc.getValue().replace('\n', ' ')
          ));

      String installationFolder = appBeans.getInstallationFolder();
      // Links and icons are resolved against the app's installation folder rather than kept as
      // given in the menu.
      entryObjBuilder.add("href",
          FilePathFactory.getDirForHomePageRelative(installationFolder, homepage.getHref()));

      entryObjBuilder.add("target", "");
      entryObjBuilder.add("icon",
          FilePathFactory.getDirForHomePageRelative(installationFolder, homepage.getIcon()));
    }
  }


  public static String jsonToString(JsonStructure jsonObject) {
    StringWriter stringWriter = new StringWriter();

    Map<String, Object> config = new HashMap<>();
    // Pretty printing spreads the output over several indented lines.
    config.put(JsonGenerator.PRETTY_PRINTING, true);

    JsonWriterFactory factory = Json.createWriterFactory(config);

    // Closing the writer in try-with-resources flushes all output into the StringWriter before it
    // is read.
    try (JsonWriter jsonWriter = factory.createWriter(stringWriter)) {
      jsonWriter.write(jsonObject);
    }

    return stringWriter.toString();
  }

  
  public static Optional<String> extractJsonContent(String eggJsContent) {
    String regExPattern = REGEX_PATTERN_JSONCONTENT;
    Pattern pattern = Pattern.compile(regExPattern, Pattern.DOTALL | Pattern.MULTILINE);
    Matcher matcher = pattern.matcher(eggJsContent);

    // Group 0 is the whole match, brackets included.
    return (matcher.find()) ? Optional.of(matcher.group(0)) : Optional.empty();
  }


  public static String getKeyForAppId() {
    return KEY_APPID;
  }


  /**
     * Merge the jsonFromApp in the existing string in the device
     *
     * @param base String
     * @param jsonFromApp Optional of JsonObject
     * @param appId String
     * @return merged string
     */
  public static String mergeJsonStrings(String base, Optional<JsonObject> jsonFromApp, String appId) {
    // get all entries from the old json object, that are NOT from the same appId
    String idToFilter = appId;
    JsonArrayBuilder newJsonAr = Json.createArrayBuilder();
    try (JsonReader jsonReader = Json.createReader(new StringReader(base))) {
      // readArray needs the base text to be a JSON array; an object or malformed text makes the
      // reader throw.
      JsonArray oldJson = jsonReader.readArray();
      // first element: JsonObject from app
      jsonFromApp.ifPresent(newJsonAr::add);
      // ALL other element
      oldJson.stream().forEach(value -> {
        // filter for appId
        boolean add = true;
        // Non-object elements, such as the placeholder string from createEmptyJson, are always
        // kept.
        if (value instanceof JsonObject obj) {
          // An old object with the same appId is dropped, so re-merging an app replaces its object
          // instead of duplicating it.
          add = !idToFilter.equals(obj.getString(FILTER_FOR_APPID));
        }
        if (add) {
          newJsonAr.add(value);
        }
      });
    }

    return EggJsonTools.jsonToString(newJsonAr.build());
  }


  public static String createEmptyJson() {
    JsonArrayBuilder newJsonArray = Json.createArrayBuilder();
    // The single string element is never removed by mergeJsonStrings, which filters only objects.
    newJsonArray.add("dummy");
    return jsonToString(newJsonArray.build());
  }
}
