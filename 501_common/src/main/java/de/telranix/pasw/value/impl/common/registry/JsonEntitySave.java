/*
 * Writes persistence entities into a JSON object through IEntitySaver callbacks. Each scalar add
 * puts one key into an object builder owned by this instance. addObject and addArray give each
 * callback a fresh saver with the same Lookup, then attach that child's result under the key, so
 * nested entities become nested JSON. Call toJsonObject once all writes are done.
 */
package de.telranix.pasw.value.impl.common.registry;

import com.google.common.base.Preconditions;

import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.openide.util.Lookup;

public class JsonEntitySave implements IEntitySaver {
    
    private Lookup m_Lkp;
    
    private final JsonObjectBuilder m_JsonBuilder = Json.createObjectBuilder();
    
    public JsonEntitySave(Lookup lkp) {
        m_Lkp = lkp;
    }
    
    public Lookup getLookup() {
        return m_Lkp;
    }
    
    @Override
    public void importLoader(IEntityLoader loader) {
        Optional<JsonObject> transferObject = loader.getTransferObject(JsonObject.class);
        // Copies every key of the loader's JSON object into this builder; a loader without a JSON
        // transfer object adds nothing.
        transferObject.ifPresent(from -> from.forEach((k, v) -> m_JsonBuilder.add(k, v)));
    }
    
    @Override
    public IEntitySaver addArray(String key, Stream<Consumer<IEntitySaver>> saveLambdas) {
        final JsonArrayBuilder createArrayBuilder = Json.createArrayBuilder();
        saveLambdas.forEach(s -> {
            // A separate saver for each element keeps that element's keys out of this object and
            // out of its siblings.
            final JsonEntitySave jsonEntitySave = new JsonEntitySave(m_Lkp);
            s.accept(jsonEntitySave);
            final JsonObjectBuilder toJsonObject = jsonEntitySave.getJsonBuilder();
            createArrayBuilder.add(toJsonObject);
        });
        m_JsonBuilder.add(key, createArrayBuilder);
        return this;
    }
    
    @Override
    public IEntitySaver addObject(String key, Consumer<IEntitySaver> saveLambda) {
        final JsonEntitySave jsonEntitySave = new JsonEntitySave(m_Lkp);
        saveLambda.accept(jsonEntitySave);
        // The child is built to a JsonObject here, whereas array elements are attached as
        // builders.
        m_JsonBuilder.add(key, jsonEntitySave.toJsonObject());
        return this;
    }
    
    public IEntitySaver addObject(String key, Optional<IPersistenceEntity> savePe) {
        // An empty Optional throws IllegalArgumentException here, so the ifPresent below only runs
        // with an entity, whose save method serves as the child callback.
        Preconditions.checkArgument(savePe.isPresent(), "Current IValue/ITag is incompatible to current persistence layer.");
        savePe.ifPresent(pe-> addObject(key, pe::save) );
        return this;
    }

    @Override
    public IEntitySaver add(String key, int value) {
        m_JsonBuilder.add(key, value);
        return this;
    }
    
    @Override
    public IEntitySaver add(String key, String value) {
        m_JsonBuilder.add(key, value);
        return this;
    }
    
    public JsonObjectBuilder getJsonBuilder() {
        return m_JsonBuilder;
    }
    
    public JsonObject toJsonObject() {
        return m_JsonBuilder.build();
    }
}
