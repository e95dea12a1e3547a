/*
 * Rewrites a dashboard JSON document by streaming it through a parser and a generator, copying
 * every event as it comes except string values under "filename" or "defaultFilename" inside
 * objects whose "vis" is "image" or "onlinevalueindicator". A first pass, collectVisByObject,
 * numbers objects in opening order and records each one's "vis" string. The second pass numbers
 * objects the same way and keeps a stack holding the vis that applies to each open object.
 * Matching values become an "imageData" object with the id of the image whose text equals the
 * value.
 */
package de.telranix.pasw.energy.wars.rest.asset.migration.driver;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.json.Json;
import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonParser;

public class DashboardsTransformer {

    private static final String WIDGET_IMAGE_TYPE = "image";
    private static final String WIDGET_ONLINEVALUEINDICATOR_TYPE = "onlinevalueindicator";
    private static final String VIS = "vis";
    private static final String KEY_IMAGE_FILENAME = "filename";
    private static final String KEY_ONLINEVALUEINDICATOR_DEFAULTFILENAME = "defaultFilename";

    /**
     * The json is parsed twice, once for the vis map and once for output, and a malformed document
     * fails with the JSON library's runtime parsing exception.
     */
    public static String transformImageDataSection(String json, Map<String, EditorImageData> fileUuid2ImageData) throws IOException {
        StringWriter stringWriter = new StringWriter();
        JsonGenerator generator = null;
        JsonParser parser = null;
        try {
            parser = Json.createParser(new java.io.StringReader(json));
            generator = Json.createGenerator(stringWriter);
            // Key of the member whose value comes next; null means the next value is an array
            // element or the root.
            String keyName = null;
            // "vis" value of the innermost enclosing object that has one, found in a first pass,
            // so it also applies to keys before the "vis" key and ends with its object.
            Map<Integer, String> visByObject = collectVisByObject(json);
            // One entry per open object, holding the vis that applies to it; arrays push nothing.
            Deque<String> ctxStack = new ArrayDeque<>();
            // Must advance exactly as in collectVisByObject, one step per START_OBJECT in document
            // order, so both passes give each object the same index.
            int objectCount = 0;
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    case START_ARRAY:
                        // Objects inside an array inherit the vis of the nearest enclosing object,
                        // because the array adds no stack entry.
                        generator = ((keyName != null) ? generator.writeStartArray(keyName) : generator.writeStartArray());
                        keyName = null;
                        break;
                    case START_OBJECT:
                        generator = (keyName != null) ? generator.writeStartObject(keyName) : generator.writeStartObject();
                        // An object with its own vis uses it, otherwise it takes its parent's, and
                        // a root without vis gets "". Example: root
                        // {"vis":"image","cfg":{"filename":"a.png"}} has index 0 mapped to
                        // "image", and the inner object, index 1, has no entry, so it inherits
                        // "image" and its filename is replaced.
                        ctxStack.push(visByObject.getOrDefault(objectCount++, ctxStack.isEmpty() ? "" : ctxStack.peek()));
                        keyName = null;
                        break;
                    case KEY_NAME:
                        keyName = parser.getString();
                        break;
                    case VALUE_FALSE:
                        generator = (keyName != null) ? generator.write(keyName, Boolean.FALSE) : generator.write(Boolean.FALSE);
                        keyName = null;
                        break;
                    case VALUE_NULL:
                        generator = (keyName != null) ? generator.writeNull(keyName) : generator.writeNull();
                        keyName = null;
                        break;
                    case VALUE_TRUE:
                        generator = (keyName != null) ? generator.write(keyName, Boolean.TRUE) : generator.write(Boolean.TRUE);
                        keyName = null;
                        break;
                    case VALUE_STRING:
                        // Only these two key names are candidates; all other string members are
                        // copied unchanged.
                        boolean isImageData = KEY_IMAGE_FILENAME.equals(keyName) || KEY_ONLINEVALUEINDICATOR_DEFAULTFILENAME.equals(keyName);
                        String valString = parser.getString();
                        if (keyName != null) { // Skip array values
                            final String currentCtx = ctxStack.peek();
                            // Replaced when the enclosing widget's "vis" names an image type,
                            // wherever that key stands within the widget.
                            if ((Objects.equals(WIDGET_IMAGE_TYPE, currentCtx) || Objects.equals(WIDGET_ONLINEVALUEINDICATOR_TYPE, currentCtx)) && isImageData) {// Image reference of an image or onlinevalueindicator widget
                                generator = createNewImageDataObject(keyName, valString, fileUuid2ImageData, generator);
                            } else {
                                generator = generator.write(keyName, valString);
                            }
                        } else {
                            generator = generator.write(valString);
                        }
                        keyName = null;
                        break;
                    case VALUE_NUMBER:
                        // BigDecimal keeps the number's digits instead of going through double.
                        generator = (keyName != null) ? generator.write(keyName, parser.getBigDecimal()) : generator.write(parser.getBigDecimal());
                        keyName = null;
                        break;
                    case END_ARRAY:
                    case END_OBJECT:
                        // Only objects pushed onto ctxStack, so only END_OBJECT pops it.
                        if (event == JsonParser.Event.END_OBJECT) {
                            ctxStack.pop();
                        }
                        generator = generator.writeEnd();
                        keyName = null;
                        break;
                }
            }
        } finally {
            // Closing the generator flushes any buffered output into stringWriter, so this must
            // run before the result is read below.
            if (generator != null) {
                generator.close();
            }
            if (parser != null) {
                parser.close();
            }
        }
        return stringWriter.toString();
    }

    /**
     * Scans every map value for one whose text equals the value, case-sensitively, taking the
     * first hit in the map's iteration order; the map keys play no part. On a hit the original key
     * is dropped. Example: {"vis":"image","filename":"pump.png"} with an entry whose text is
     * "pump.png" and id "abc" becomes {"vis":"image","imageData":{"id":"abc"}}. On no hit the
     * member is written back unchanged.
     */
    private static JsonGenerator createNewImageDataObject(String keyName, String searchKey, Map<String, EditorImageData> map, JsonGenerator jGenerator) {
        JsonGenerator jGen = jGenerator;
        // Search for entries
        Optional<EditorImageData> eImgDataOpt = map.entrySet().stream().filter(e -> Objects.equals(e.getValue().getText(), searchKey)).map(Map.Entry::getValue).findFirst();
        if (eImgDataOpt.isPresent()) {
            EditorImageData eImgData = eImgDataOpt.get();
            String id = eImgData.getId();
            jGen = jGen.writeStartObject("imageData");
            jGen = jGen.write("id", id);
            jGen = jGen.writeEnd();
        } else {
            jGen = jGen.write(keyName, searchKey);
        }
        return jGen;
    }

    /**
     * First pass: maps each object's opening-order index to the string value of a "vis" key
     * directly inside it.
     */
    private static Map<Integer, String> collectVisByObject(String json) {
        Map<Integer, String> visByObject = new HashMap<>();
        Deque<Integer> objects = new ArrayDeque<>();
        int objectCount = 0;
        String keyName = null;
        try (JsonParser parser = Json.createParser(new StringReader(json))) {
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                if (event == JsonParser.Event.START_OBJECT) {
                    // The index is assigned when the object opens, matching the counter in
                    // transformImageDataSection.
                    objects.push(objectCount++);
                } else if (event == JsonParser.Event.END_OBJECT) {
                    objects.pop();
                } else if (event == JsonParser.Event.VALUE_STRING && VIS.equals(keyName)) {
                    // A "vis" in a nested object belongs to that nested object, and a second "vis"
                    // in the same object overwrites the first; non-string vis values are ignored.
                    visByObject.put(objects.peek(), parser.getString());
                }
                // Cleared after every non-key event, so only a string that directly follows the
                // "vis" key is recorded.
                keyName = (event == JsonParser.Event.KEY_NAME) ? parser.getString() : null;
            }
        }
        return visByObject;
    }

}
