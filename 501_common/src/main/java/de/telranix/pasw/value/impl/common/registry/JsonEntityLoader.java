/*
 * Reads persisted entities from a javax.json object. Keys map to strings, ints, nested objects and
 * arrays of objects, and each nested object is wrapped in a new loader that shares the same
 * Lookup. The Optional-returning getters turn a missing key into an empty result, while the
 * defaulted ones fall back to the given value.
 */
package de.telranix.pasw.value.impl.common.registry;

import de.telranix.pasw.value.core.persistence.IEntityLoader;

import java.io.StringWriter;
import java.util.Collection;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonWriter;

import org.openide.util.Lookup;

public class JsonEntityLoader implements IEntityLoader {

    /**
     * Handed unchanged to every child loader, so the whole tree sees one Lookup.
     */
    private Lookup m_lkp;

    private final JsonObject m_Json;

    public JsonEntityLoader(JsonObject o, Lookup lkp) {
        m_Json = o;
        m_lkp = lkp;
    }

    @Override
    public <T> Optional<T> getTransferObject(Class<T> t) {
        // Exposes the raw JsonObject when asked for JsonObject or a supertype; otherwise the
        // result is empty.
        if (t.isAssignableFrom(m_Json.getClass())) {
            return Optional.of((T) (m_Json));
        }
        return Optional.empty();
    }

    @Override
    public Optional<Collection<IEntityLoader>> getArray(String key) {
        if (m_Json.containsKey(key)) {
            // Elements that are not objects are dropped without notice: [1, {"a":2}] yields one
            // loader. A key holding a non-array makes getJsonArray throw ClassCastException.
            return Optional.of(m_Json.getJsonArray(key).stream()
                    .filter(x -> x instanceof JsonObject)
                    .map(x -> (JsonObject) x)
                    .map(x -> new JsonEntityLoader(x, m_lkp))
                    .collect(Collectors.toList()));
        }
        return Optional.empty();
    }

    @Override
    public Optional<IEntityLoader> getObject(String key) {
        // getJsonObject returns null for a missing key, which becomes empty here.
        return Optional.ofNullable(m_Json.getJsonObject(key))
                .map(x -> new JsonEntityLoader(x, m_lkp));
    }

    @Override
    public Optional<String> getString(String key) {
        if (m_Json.containsKey(key)) {
            // The key is present but not a string: javax.json throws ClassCastException instead of
            // returning empty.
            return Optional.of(m_Json.getString(key));
        }
        return Optional.empty();
    }

    public int getInt(String key, int defaultValue) {
        // Falls back to defaultValue when the key is missing or not a JSON number.
        return m_Json.getInt(key, defaultValue);
    }

    @Override
    public OptionalInt getInt(String key) {
        if (m_Json.containsKey(key)) {
            return OptionalInt.of(m_Json.getInt(key));
        }
        return OptionalInt.empty();
    }

    public String getString(String key, String defaultValue) {
        // Falls back to defaultValue when the key is missing or not a JSON string.
        return m_Json.getString(key, defaultValue);
    }

    @Override
    public String toString() {
        StringWriter json = new StringWriter();
        try (JsonWriter s = Json.createWriter(json)) {
            s.write(m_Json);
        }
        // Includes the full JSON text, which is why error messages embed this loader.
        return "JsonLoader for " + json;
    }

    public Lookup getLookup() {
        return m_lkp;
    }

}
