/*
 * ElementExtractor works between startExtraction and endExtraction: iterateThroughAllMethods walks
 * an item's public getters and returns descriptions of its elements, of the items in a returned
 * list, and of selection sources provided by key. The descriptions are then turned into element
 * entries of a DeviceConfiguration; an update is applied to one entry and syncElements writes it
 * into the very Recording instance that was extracted.
 */
package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.webconf.loading.ConfigLoader;
import de.telranix.pasw.webconf.loading.DeviceConfiguration;
import de.telranix.pasw.webconf.request.SingleValueElementUpdate;
import de.telranix.pasw.webconf.sync.IElementEntryTransport;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How the elements of a configuration item are found: selection sources shared by key, items
 * nested in an item, hidden methods; and a value selected from a shared source.
 */
public class ElementExtractorTest {

    @Test
    public void sharedSelectionSourcesAndNestedItems() {
        Recordings recordings = new Recordings();
        // endExtraction sits in finally, so an extraction that throws still gets closed.
        ElementExtractor.startExtraction();
        List<IElementDescription> descriptions;
        List<IElementDescription> second;
        try {
            descriptions = ElementExtractor.iterateThroughAllMethods(recordings);
            second = ElementExtractor.iterateThroughAllMethods(new Recordings());
        } finally {
            ElementExtractor.endExtraction();
        }
        // a second item with the same provider adds no second source within one extraction
        assertEquals(descriptions.size() - 1, second.size());
        Set<String> ids = descriptions.stream()
                .map(d -> d.configNS() + "." + d.element().getName())
                .collect(Collectors.toCollection(TreeSet::new));
        // Secret is missing because its getter is ignored; getRecordings adds only its recordings'
        // elements, each under its own save id; the time bases appear once under the namespace
        // "SelectionSourceKey".
        assertEquals(new TreeSet<>(Arrays.asList("Recordings.Active", "Recording1.Timebase", "Recording2.Timebase", "SelectionSourceKey.TIMEBASES")), ids);
        assertEquals(1, descriptions.stream().filter(d -> d.configNS().equals("SelectionSourceKey")).count());
        IElementDescription timebase = descriptions.stream().filter(d -> d.configNS().equals("Recording1")).findFirst().get();
        assertEquals("SelectionSourceKey.TIMEBASES", timebase.elementSelectionSourceKey().get());
        // The type comes from Element<Integer>, not from the Integer list of the source.
        assertEquals(Integer.class, timebase.type());

        DeviceConfiguration segment = new DeviceConfiguration();
        segment.setConfig(ConfigLoader.elementsToElementEntries(descriptions));
        // The value arrives as text "900", one of the two time bases, and is stored as the Integer
        // 900.
        segment.updateConfig(Collections.singletonMap("Recording1.Timebase", new SingleValueElementUpdate("900")));
        segment.syncElements();
        assertEquals(900, recordings.m_Recordings.get(0).m_Timebase.getValue().intValue());
        IElementEntryTransport transport = (IElementEntryTransport) segment.getConfig().get("Recording1.Timebase");
        // The updated entry has reached transaction 2 and is marked changed, while Active, left
        // alone, is at most at 1.
        assertEquals(2, transport.transactions());
        assertTrue(transport.hasChanged());
        assertFalse("unchanged entries keep their transaction", segment.getConfig().get("Recordings.Active").transactions() > 1);
    }

    /** An item holding the recordings and the time bases they select from. */
    public static class Recordings extends TestItem {

        /**
         * Picked up by getActive as element "Active".
         */
        private final Element<Boolean> m_Active = new Element<>("Active");
        private final Element<String> m_Secret = new Element<>("Secret");
        /**
         * Recording1 and Recording2, in that order; the update is checked on index 0.
         */
        final List<Recording> m_Recordings = Arrays.asList(new Recording(1), new Recording(2));

        Recordings() {
            super("Recordings");
        }

        public Element<Boolean> getActive() {
            return m_Active;
        }

        @IgnoreForElementExtractor
        public Element<String> getSecret() {
            return m_Secret;
        }

        /**
         * Source of the values 60 and 900 under key "TIMEBASES"; each Recording's time base refers
         * to that key, so one source serves both.
         */
        @ElementSelectionSourceProvider(key = "TIMEBASES")
        public List<Integer> getTimebases() {
            return Arrays.asList(60, 900);
        }

        public List<Recording> getRecordings() {
            return m_Recordings;
        }
    }

    /** One recording, an item of its own. */
    public static class Recording extends TestItem {

        final Element<Integer> m_Timebase = new Element<>("Timebase");

        Recording(int number) {
            super("Recording" + number);
            // Starts at 60 and is registered with the item through putElement.
            m_Timebase.setInitialValue(60);
            putElement(m_Timebase);
        }

        @ElementSelectionSource(key = "TIMEBASES")
        public Element<Integer> getTimebase() {
            return m_Timebase;
        }

        /** A new copy on every call, as the devices' configuration items clone themselves. */
        @Override
        public Recording clone() {
            // Rebuilds from the save id: "Recording2" minus the "Recording" prefix gives 2, so the
            // copy is a new Recording(2) with its own time base, starting at 60.
            return new Recording(Integer.parseInt(getSaveID().substring("Recording".length())));
        }
    }

    /** The plumbing of a configuration item. */
    public abstract static class TestItem extends AbstractConfigurationItem {

        /**
         * Serves both as save id and as display name, and is the namespace of the item's element
         * keys.
         */
        private final String m_SaveId;

        TestItem(String saveId) {
            m_SaveId = saveId;
        }

        @Override
        public String getSaveID() {
            return m_SaveId;
        }

        @Override
        public String getDisplayName() {
            return m_SaveId;
        }

        /**
         * Always valid; saveConfig and loadConfig do nothing, so only values set in memory exist.
         */
        @Override
        public boolean validate() {
            return true;
        }

        @Override
        public void saveConfig(IConfigWriter configWriter) {
        }

        @Override
        public void loadConfig(IConfigReader configReader, List<Message> errList) {
        }
    }
}
