/*
 * Sends single Elements through ElementValueMarshaller.marshaller() and inspects the Map that
 * comes back: a map value keeps an entry whose value is null, and an enum value is reported by its
 * constant name under "id" and its label under PROP_DISPLAY_NAME.
 */
package de.telranix.pasw.webconf.loading.marshal;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration.FreqTimebase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Marshalling of map values.
 */
public class ElementValueMarshallerTest {

    @Test
    public void mapEntryWithNullValueIsKept() {
        Map<String, Integer> value = new HashMap<>();
        value.put("a", 1);
        // HashMap accepts the null value; the result must still hold both keys, with "b" mapped to
        // null.
        value.put("b", null);
        Element<Map<String, Integer>> element = new Element<>("Limits");
        element.setValue(value);

        Map<?, ?> result = (Map<?, ?>) ElementValueMarshaller.marshaller().marshall(element);

        assertEquals(2, result.size());
        assertEquals(1, result.get("a"));
        assertTrue(result.containsKey("b"));
        assertNull(result.get("b"));
    }

    @Test
    public void frequencyTimebaseIsIdentifiedByItsNameAndShownByItsLabel() {
        Element<FreqTimebase> element = new Element<>("S0IN_FREQTIMEBASE");
        element.setValue(FreqTimebase.HOUR);

        Map<?, ?> result = (Map<?, ?>) ElementValueMarshaller.marshaller().marshall(element);

        // "HOUR" is the constant name of FreqTimebase.HOUR, and "Hour" is its shown label.
        assertEquals("HOUR", result.get("id"));
        assertEquals("Hour", result.get(ElementValueMarshaller.PROP_DISPLAY_NAME));
    }
}
