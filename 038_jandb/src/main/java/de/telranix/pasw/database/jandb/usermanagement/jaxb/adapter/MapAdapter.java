package de.telranix.pasw.database.jandb.usermanagement.jaxb.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a String map as a list of entry elements (key attribute, value attribute) and reads it
 * back; a null map stays null.
 */
public class MapAdapter extends XmlAdapter<MapAdapter.AdaptedMap, Map<String, String>> {

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class AdaptedMap {
        @XmlElement(name = "entry")
        public List<Entry> entries = new ArrayList<>();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Entry {
        @XmlAttribute
        public String key;
        @XmlAttribute
        public String value;
    }

    @Override
    public Map<String, String> unmarshal(AdaptedMap adapted) {
        if (adapted == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Entry e : adapted.entries) {
            map.put(e.key, e.value);
        }
        return map;
    }

    @Override
    public AdaptedMap marshal(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        AdaptedMap adapted = new AdaptedMap();
        for (Map.Entry<String, String> me : map.entrySet()) {
            Entry e = new Entry();
            e.key = me.getKey();
            e.value = me.getValue();
            adapted.entries.add(e);
        }
        return adapted;
    }
}
