package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

/**
 * One instance collects every key into a single JSON object, which buildJson renders once all
 * collectors have added their keys.
 */
public class AnalyticsJson {
    private final JsonObjectBuilder m_ObjectBuilder = Json.createObjectBuilder();

    /**
     * Creates json array from map.
     *
     * @param valuesMap map with values
     * @param <T>       object type
     * @param <V>       value type
     * @return json array builder
     */
    public <T, V extends Number> JsonArrayBuilder createJsonArray(Map<T, V> valuesMap) {
        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        // Each entry becomes a one-field object, e.g. {a=3, b=1} gives [{"a":3},{"b":1}]. Values
        // go through longValue(), and the order follows the map's iteration.
        valuesMap.forEach((key, value) -> jsonArrayBuilder.add(Json.createObjectBuilder().add(key.toString(), value.longValue())));
        return jsonArrayBuilder;
    }

    /**
     * Put object to json object.
     *
     * @param key   object key
     * @param value object value
     * @param <T>   value type
     */
    public <T> void createJsonObject(String key, T value, ValueType type) {
        switch (type) {
        case MAP:
            // Unchecked cast: the map's values must be Numbers.
            JsonArrayBuilder jsonArrayBuilder = createJsonArray((Map) value);
            m_ObjectBuilder.add(key, jsonArrayBuilder);
            break;
        case STRING:
            m_ObjectBuilder.add(key, Json.createValue(value.toString()));
            break;
        case NUMBER:
            // NUMBER accepts only Integer; any other type throws ClassCastException.
            m_ObjectBuilder.add(key, Json.createValue(((Integer) value)));
            break;
        }
    }

    /**
     * Build and return json formatted string.
     *
     * @return json formatted string
     */
    public String buildJson() {
        return m_ObjectBuilder.build().toString();
    }

    /**
     * Enum for the type of value
     */
    public enum ValueType {
        MAP,
        STRING,
        NUMBER
    }
}
