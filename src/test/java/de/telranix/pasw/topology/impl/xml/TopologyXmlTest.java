/*
 * Reads and writes topology pages through the JAXB context of the xml2 ObjectFactory. The read
 * helper turns a string into a TopologyType. The tests check the order and class of items, how
 * skill elements that are not recognised are held, and that a marshalled page contains the
 * namespace and parses back to the same items.
 */
package de.telranix.pasw.topology.impl.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.Test;

/**
 * Reading and writing topology pages in the xml2 namespace.
 */
public class TopologyXmlTest {

    /**
     * The default namespace of every document built here; the written page is also expected to
     * contain it.
     */
    private static final String NS = "http://pasw.telranix.de/application/topology/xml2";

    @SuppressWarnings("unchecked")
    private static TopologyType read(String xml) throws Exception {
        // A new context is made on each call; the root can come back either as a JAXBElement
        // wrapper or as the bound type itself.
        Object o = JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(new StringReader(xml));
        // Both root forms are accepted, so the tests do not depend on how the root element is
        // bound.
        return o instanceof JAXBElement ? ((JAXBElement<TopologyType>) o).getValue() : (TopologyType) o;
    }

    @Test
    public void readsItemsWithTheirClass() throws Exception {
        // Items keep document order, so index 0 is the first item element.
        TopologyType t = read("<topology xmlns=\"" + NS + "\"><item itemClass=\"device\"/><item itemClass=\"image\"/></topology>");
        assertEquals(2, t.getItem().size());
        assertEquals("device", t.getItem().get(0).getItemClass());
        assertEquals("image", t.getItem().get(1).getItemClass());
    }

    @Test
    public void unknownSkillElementsAreKeptButNotKnown() throws Exception {
        // The unknown element shows up in getSkills while getKnownSkills yields nothing, so
        // content that is not recognised is kept without being treated as a known skill.
        TopologyType t = read("<topology xmlns=\"" + NS + "\"><unknownSkill a=\"1\"/>\n<item itemClass=\"x\"/></topology>");
        assertFalse(t.getSkills().isEmpty());
        assertFalse(t.getKnownSkills().iterator().hasNext());
    }

    @Test
    public void writtenPageIsReadBack() throws Exception {
        TopologyType t = new TopologyType();
        ItemType item = new ItemType();
        item.setItemClass("link");
        t.getItem().add(item);
        StringWriter w = new StringWriter();
        // The page is marshalled through the root element that the factory creates.
        JAXBContext.newInstance(ObjectFactory.class).createMarshaller().marshal(new ObjectFactory().createTopology(t), w);
        assertTrue(w.toString().contains(NS));
        // Parsing the written text again has to restore the single item and its class.
        TopologyType back = read(w.toString());
        assertEquals(1, back.getItem().size());
        assertEquals("link", back.getItem().get(0).getItemClass());
    }
}
