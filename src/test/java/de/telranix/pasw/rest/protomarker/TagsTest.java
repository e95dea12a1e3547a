package de.telranix.pasw.rest.protomarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonArray;

import org.junit.Test;

/**
 * The marks a generator job writes on a device: each generator's tags replace its own earlier
 * ones and keep the other generators' tags.
 */
public class TagsTest {

    @Test
    public void marksOfAGeneratorReplaceItsOwnOnly() {
        Tags tags = new Tags();
        tags.loadFromJson("[]");
        tags.merge("grundlast", "[{\"tag\":\"base\",\"value\":1}]");
        tags.merge("peak", "[{\"tag\":\"peak\",\"marker-id\":\"forged\"}]");
        tags.merge("grundlast", "[{\"tag\":\"base\",\"value\":2},{\"tag\":\"night\"}]");
        JsonArray merged = Json.createReader(new StringReader(tags.getJson())).readArray();
        assertEquals(3, merged.size());
        assertEquals(2, merged.getJsonObject(0).getInt("value"));
        assertEquals("grundlast", merged.getJsonObject(1).getString("marker-id"));
        // a generator cannot write tags under another generator's id
        assertEquals("peak", merged.getJsonObject(2).getString("marker-id"));
        assertTrue(Tags.validate(tags.getJson()));
        assertFalse(Tags.validate("[{\"tag\":\"base\"}]"));
    }
}
