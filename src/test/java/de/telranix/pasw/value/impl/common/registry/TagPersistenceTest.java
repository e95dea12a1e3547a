/*
 * Round-trips tags through JSON. save takes a tag's IPersistenceEntity, writes it into a
 * JsonEntitySave and serializes the resulting object to a string; load parses that string back
 * into a JsonEntityLoader. Each test checks the stored ns field and then hands the loader to the
 * matching unmarshaller, expecting a tag equal to the original.
 */
package de.telranix.pasw.value.impl.common.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.impl.common.tags.IndexImpl;
import de.telranix.pasw.value.impl.common.tags.SortKeyImpl;

import java.io.StringReader;
import java.io.StringWriter;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonWriter;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * Tags are stored as JSON ("ns" names the unmarshaller) and read back to equal tags.
 */
public class TagPersistenceTest {

    private static String save(ITag tag) {
        JsonEntitySave saver = new JsonEntitySave(Lookup.EMPTY);
        // Both tested tags provide a persistence entity; an empty Optional would make get() throw.
        tag.getPersistenceObject(IPersistenceEntity.class).get().save(saver);
        StringWriter w = new StringWriter();
        // try-with-resources closes the JsonWriter, which flushes the JSON into the StringWriter
        // before it is read.
        try (JsonWriter jw = Json.createWriter(w)) {
            jw.writeObject(saver.toJsonObject());
        }
        return w.toString();
    }

    private static JsonEntityLoader load(String json) {
        JsonObject o = Json.createReader(new StringReader(json)).readObject();
        return new JsonEntityLoader(o, Lookup.EMPTY);
    }

    @Test
    public void nestedIndexRoundTrips() throws Exception {
        // of(3, 7) builds index 3 carrying an inner index 7, and the inner index carries no
        // further index; the round trip must keep this nesting.
        IIndex idx = new IndexImpl.IdxFactory().of(3, 7);
        String json = save(idx);
        JsonEntityLoader loader = load(json);
        // ns selects the unmarshaller; IDX marks an index tag.
        assertEquals("IDX", loader.getString("ns").get());
        IIndex back = new IndexImpl.IndexTagUnmarschaller().unmarschal(loader);
        assertEquals(idx, back);
        assertEquals(3, back.getIndex());
        assertEquals(7, back.lookup(IIndex.class).get().getIndex());
        assertFalse(back.lookup(IIndex.class).get().lookup(IIndex.class).isPresent());
    }

    @Test
    public void sortKeyRoundTrips() throws Exception {
        ITag key = new SortKeyImpl.SortKeyFactory().of(42);
        JsonEntityLoader loader = load(save(key));
        assertEquals("SortKey", loader.getString("ns").get());
        // The SortKey entry is read by the unmarshaller nested in SortKeyImpl, which must rebuild
        // a key equal to the one made for 42.
        assertEquals(key, new SortKeyImpl.CatFactoryITagUnmarschaller().unmarschal(loader));
    }
}
