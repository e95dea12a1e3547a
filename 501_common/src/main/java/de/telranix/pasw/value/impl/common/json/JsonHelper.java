/*
 * Converts between JSON text and javax.json objects: getObj parses a string into a JsonObject and
 * toString writes one back to compact text.
 */
package de.telranix.pasw.value.impl.common.json;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonWriter;

public class JsonHelper {

    private static final Logger LOGGER = Logger.getLogger(JsonHelper.class.getName());

    public static JsonObject getObj(String content) {
        // readObject throws a JsonException if the text is not a JSON object or cannot be parsed.
        try (StringReader r = new StringReader(content); JsonReader reader = Json.createReader(r);) {
            return reader.readObject();
        }
    }

    public static String toString(JsonObject j) {
        StringWriter writer = new StringWriter();
        try (JsonWriter jw = Json.createWriter(writer)) {
            jw.writeObject(j);
            return writer.toString();
        }
    }
}
