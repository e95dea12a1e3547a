/*
 * Tests the configuration helpers. ConfigLoadHelper reads typed values from a config source into
 * Element objects, falling back to their defaults. ConfigSaveHelper writes them through a
 * PrefixedSaver, and a PrefixedLoader reads them back under the same prefix. XMLConfigIO keeps one
 * entry per key. Element's commit and reset work against its initial value.
 */
package de.telranix.pasw.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.configuration.io.PrefixedLoader;
import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.configuration.io.XMLConfigIO;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Reading and writing configuration values: key prefixes, typed parsing, defaults for missing keys.
 */
public class ConfigLoadHelperTest {

    /**
     * Creates an element with only a name and a default. Its value and initial value stay unset
     * until a test sets them.
     */
    private static <T> Element<T> element(String name, T defaultValue) {
        Element<T> e = new Element<>(name);
        e.setDefaultValue(defaultValue);
        return e;
    }

    @Test
    public void typedValuesAreReadAndMissingKeysResetToDefault() throws Exception {
        PropertiesFileConfigIO io = new PropertiesFileConfigIO();
        // Properties text with one key per line. The value after the first equals sign is kept as
        // is, space included.
        io.loadFromString("port=502\nactive=true\nunit=SECONDS\nname=UMG 604\n");
        ConfigLoadHelper helper = new ConfigLoadHelper(io);

        Element<Integer> port = element("port", 80);
        // 502 is read and replaces the default 80.
        helper.loadValueOfInteger(port);
        assertEquals(Integer.valueOf(502), port.getValue());

        Element<Boolean> active = element("active", false);
        helper.loadValueOfBoolean(active);
        assertTrue(active.getValue());

        Element<TimeUnit> unit = element("unit", TimeUnit.MINUTES);
        // The enum value is read by constant name, so "SECONDS" becomes TimeUnit.SECONDS.
        helper.loadValueOfEnum(unit, TimeUnit.class);
        assertEquals(TimeUnit.SECONDS, unit.getValue());

        Element<String> name = element("name", "");
        helper.loadValueOfString(name);
        assertEquals("UMG 604", name.getValue());

        // The value 99 is set first, so the check shows that a missing key resets the value to the
        // default of 30 rather than leaving 99 in place.
        Element<Long> missing = element("timeout", 30L);
        missing.setValue(99L);
        helper.loadValueOfLong(missing);
        assertEquals(Long.valueOf(30L), missing.getValue());
    }

    @Test
    public void savedValuesReadBackThroughPrefixes() {
        PropertiesFileConfigIO io = new PropertiesFileConfigIO();
        PrefixedSaver saver = new PrefixedSaver(io);
        // With prefix "device", the key "factor" is stored as "device.factor", as the next check
        // shows.
        saver.setPrefix("device");
        Element<Float> factor = element("factor", 1f);
        factor.setValue(2.5f);
        new ConfigSaveHelper(saver).saveValueOfFloat(factor);
        // Floats are written as text, so 2.5f is stored as "2.5".
        assertEquals("2.5", io.getValue("device.factor"));

        PrefixedLoader loader = new PrefixedLoader(io);
        loader.setPrefix("device");
        // The loader's keys come back with the prefix removed.
        assertEquals(Collections.singleton("factor"), loader.getKeys());
        Element<Float> read = element("factor", 1f);
        new ConfigLoadHelper(loader).loadValueOfFloat(read);
        assertEquals(2.5f, read.getValue(), 0f);
    }

    @Test
    public void xmlConfigKeepsOneEntryPerKey() throws Exception {
        XMLConfigIO xml = new XMLConfigIO();
        xml.putValue("a.b", "1");
        // The second put with the same key replaces the first, so "a.b" keeps only one entry,
        // holding "2".
        xml.putValue("a.b", "2");
        xml.putValue("c", "3");
        // Two entries in all: "a.b" and "c".
        assertEquals(2, xml.getDocument().getDocumentElement().getElementsByTagName(XMLConfigIO.TAG_ENTRY).getLength());
        assertEquals("2", xml.getValue("a.b"));
        // The two-argument getValue returns its fallback for a missing key.
        assertEquals("x", xml.getValue("missing", "x"));
        // Putting null removes the key, so getValue then returns null and getKeys no longer lists
        // it.
        xml.putValue("c", null);
        assertNull(xml.getValue("c"));
        assertEquals(Collections.singleton("a.b"), xml.getKeys());
    }

    @Test
    public void commitAndResetFollowInitialValue() {
        Element<Integer> e = element("n", 0);
        e.setInitialValue(1);
        // 5 differs from the initial value 1, so hasChanged is true.
        e.setValue(5);
        assertTrue(e.hasChanged());
        // reset goes back to the initial value, 1, not to the default 0.
        e.reset();
        assertEquals(Integer.valueOf(1), e.getValue());
        e.setValue(7);
        // commit makes the current value, 7, the new initial value, so hasChanged becomes false.
        e.commit();
        assertFalse(e.hasChanged());
        assertEquals(Integer.valueOf(7), e.getInitialValue());
    }
}
