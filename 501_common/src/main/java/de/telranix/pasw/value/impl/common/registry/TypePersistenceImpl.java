/*
 * Registered as the ITypePersistence service; turns types into JSON text and back. serialize has
 * the type's persistence entity save into a JsonEntitySave and writes the result as a JSON object.
 * deserialize parses the text, wraps it in a JsonEntityLoader with an empty Lookup and hands it to
 * getByValueLoader. That method requires an "ns" field and delegates to the unmarshaller
 * registered under the TypeWrap path.
 */
package de.telranix.pasw.value.impl.common.registry;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.ITypePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Optional;

import javax.json.Json;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonWriter;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@ServiceProvider(service = de.telranix.pasw.value.core.persistence.ITypePersistence.class)
public class TypePersistenceImpl implements ITypePersistence {

    public String serialize(IType v) {
        StringWriter t = new StringWriter();
        // An empty Lookup, so saving has no extra context here.
        JsonEntitySave jsonEntitySave = new JsonEntitySave(Lookup.EMPTY);
        // A type without a persistence entity saves nothing into the saver before it is written
        // out.
        v.getPersistenceObject(IPersistenceEntity.class).ifPresent(pe -> pe.save(jsonEntitySave));
        try (JsonWriter u = Json.createWriter(t)) {
            u.writeObject(jsonEntitySave.toJsonObject());
            return t.toString();
        }
    }

    public IType deserialize(String serializedType) throws UnmarshalException {
        try {
            try (StringReader s = new StringReader(serializedType); JsonReader strut = Json.createReader(s);) {
                JsonObject strutObject = strut.readObject();
                return getByValueLoader(new JsonEntityLoader(strutObject, Lookup.EMPTY));
            }
        } catch (UnmarshalException | JsonException e) {
            throw new UnmarshalException("Failed for " + serializedType, e);
        }
    }

    public IType getByValueLoader(IEntityLoader strut) throws UnmarshalException {
        Optional<String> ns = strut.getString("ns");
        if (ns.isPresent()) {
            // The path is fixed whatever the ns value is; ns only has to be present. It is looked
            // up on every call, with no cache.
            ITagUnmarschaller unmarshaller = Lookups.forPath("ITagUnmarschaller/TypeWrap").lookup(ITagUnmarschaller.class);
            // The cast throws ClassCastException if the unmarshaller returns a tag that is not an
            // IType.
            IType unmarschal = (IType) unmarshaller.unmarschal(strut);
            // A null result becomes an UnmarshalException that names the ns and the structure.
            if (unmarschal == null) {
                throw new UnmarshalException("Factory for ns " + ns.get() + " should not return null for" + strut);
            }
            return (unmarschal);
        } else {
            throw new UnmarshalException("No ns field on structure: " + strut);
        }
    }

}
