/*
 * Keeps a JSON array of tag objects in which each object carries the marker it belongs to under
 * "marker-id". loadFromJson replaces the whole array. merge swaps out every entry of one marker
 * for a new set stamped with that marker's id. getJson prints the current array in pretty form.
 */
package de.telranix.pasw.rest.protomarker;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonStructure;
import javax.json.JsonValue;
import javax.json.JsonWriter;
import javax.json.JsonWriterFactory;
import javax.json.stream.JsonGenerator;

public class Tags {

    /**
     * Null until loadFromJson or merge is first called.
     */
    private JsonArray tags;

    private final static String FILTER_FOR_ID = "marker-id";

    public Tags(){

    }

    public void loadFromJson(String json) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(json))) {
            tags = jsonReader.readArray();
        }
    }

    /**
     * Only looks for the text "marker-id" anywhere in the string, so the input is not parsed. A
     * non-JSON string that contains that text still passes.
     */
    public static boolean validate(String json) {
        return json.contains(FILTER_FOR_ID);
    }

    public void merge(String id, String json) {
        try (JsonReader jsonReader = Json.createReader(new StringReader(json))) {
            JsonArray newElements = jsonReader.readArray();
            //Filter old stuff from Id
            JsonArrayBuilder newJsonAr = Json.createArrayBuilder();
            // Each new element is cast to a JsonObject, and its own "marker-id" is replaced by the
            // id argument. With id "m1", {"a":1,"marker-id":"x"} becomes {"a":1,"marker-id":"m1"}.
            newElements.stream().map( (x) ->
            {
             JsonObjectBuilder add = Json.createObjectBuilder();
             JsonObject name = (JsonObject) x;
                for (Map.Entry<String, JsonValue> newElement : name.entrySet()) {
                    if (!newElement.getKey().equals(FILTER_FOR_ID)) {
                        add.add(newElement.getKey(), newElement.getValue());
                    }
                }
                add.add(FILTER_FOR_ID, id);
                return add.build();
            }
            ).forEach(newJsonAr::add);

            // Old entries survive only when their "marker-id" differs from id. A missing or
            // non-string marker-id counts as "", and non-object entries are always kept.
            if (tags != null) {
                (tags).stream().forEach(key -> {
                    boolean add = true;
                    if (key instanceof JsonObject) {
                        JsonObject obj = (JsonObject) key;
                        add = !id.equals(obj.getString(FILTER_FOR_ID, ""));
                    }
                    if (add) {
                        newJsonAr.add(key);
                    }
                });

            }
            // The new entries come first, followed by the kept old ones.
            tags = newJsonAr.build();
        }
    }

    public String getJson() {
        return jsonToString(tags);
    }

    public static  String jsonToString(JsonStructure jsonObject) {

        StringWriter stringWriter = new StringWriter();

        Map<String, Object> config = new HashMap<String, Object>();
        config.put(JsonGenerator.PRETTY_PRINTING, true);
        JsonWriterFactory factory = Json.createWriterFactory(config);
        try (JsonWriter jsonWriter =  factory.createWriter(stringWriter))
        {
            jsonWriter.write(jsonObject);
        }
        return stringWriter.toString();
    }

    public static void assertValid(String json) {
        if(!validate(json)) {
            throw new IllegalArgumentException("Marker json not valid");
        }
    }
}
