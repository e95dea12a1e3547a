/*
 * Registered as the IValuePersistence service; turns values into JSON ids and back. getValueId has
 * the value's persistence entity save into a JsonEntitySave built with the caller's Lookup and
 * writes it as JSON text. getByValueId parses that text into a JsonEntityLoader. getByValueLoader
 * then reads "ns", resolves an IValueUnmarschaller under "IValueUnmarschaller/" plus ns, caches
 * it, and delegates. The overloads without a Lookup pass Lookup.EMPTY.
 */
package de.telranix.pasw.value.impl.common.registry;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.IValueUnmarschaller;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.json.Json;
import javax.json.JsonException;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonWriter;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@ServiceProvider(service = de.telranix.pasw.value.core.persistence.IValuePersistence.class)
public class ValuePersistenceImpl implements IValuePersistence {

    /**
     * Static and concurrent, so one resolved unmarshaller per namespace is shared by all instances
     * and threads.
     */
    private static final ConcurrentMap<String, IValueUnmarschaller> g_FactoryCache = new ConcurrentHashMap<>();

    public IValue getByValueLoader(IEntityLoader strut) throws UnmarshalException {
        Optional<String> ns = strut.getString("ns");
        if (ns.isPresent()) {
            // Example: ns "abc" gives the key and lookup path "IValueUnmarschaller/abc".
            IValueUnmarschaller iValUn
                    = g_FactoryCache.computeIfAbsent("IValueUnmarschaller/" + ns.get(),
                            key -> Lookups.forPath(key).lookup(IValueUnmarschaller.class));

            // computeIfAbsent stores nothing for a null lookup result, so a missing factory is
            // retried on later calls.
            if (iValUn == null) {
                throw new UnmarshalException("No Factory found for" + strut);
            }

            IValue unmarschal = iValUn.unmarschal(strut);
            // A null result is turned into an error so callers never receive null.
            if (unmarschal == null) {
                throw new UnmarshalException("Factory for ns " + ns.get() + " should not return null for" + strut);
            }
            return (unmarschal);
        } else {
            // Without "ns" no unmarshaller can be chosen, so the structure is rejected.
            throw new UnmarshalException("No ns field on structure: " + strut);
        }
    }

    public String getValueId(IValue v) {
        return getValueId(v, Lookup.EMPTY);
    }

    public String getValueId(IValue v, Lookup lkp) {
        StringWriter t = new StringWriter();
        // The Lookup reaches the saver, so save implementations can read context from it.
        JsonEntitySave jsonEntitySave = new JsonEntitySave(lkp);
        // A value without a persistence entity saves nothing into the saver before it is written
        // out.
        v.getPersistenceObject(IPersistenceEntity.class).ifPresent(pe -> pe.save(jsonEntitySave));

        try (JsonWriter u = Json.createWriter(t)) {
            u.writeObject(jsonEntitySave.toJsonObject());
            return t.toString();
        }
    }

    public IValue getByValueId(String id) throws UnmarshalException {
        return getByValueId(id, Lookup.EMPTY);
    }

    public IValue getByValueId(String id, Lookup lkp) throws UnmarshalException {
        try {
            try (StringReader s = new StringReader(id); JsonReader strut = Json.createReader(s);) {
                JsonObject strutObject = strut.readObject();
                // The same Lookup reaches every nested loader, so unmarshallers can read it.
                return getByValueLoader(new JsonEntityLoader(strutObject, lkp));
            }
        } catch (UnmarshalException | JsonException e) {
            throw new UnmarshalException("Failed for " + id, e);
        }

    }
}
