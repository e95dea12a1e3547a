/*
 * Parses a fixed egg description with the XMLBeans-generated EggDocument factory and checks schema
 * validation and the typed getters. It also appends a description and reparses the serialized text
 * to see that it is kept, and shows that the schema rejects a menu order of 0.
 */
package de.telranix.pasw.device.core.config.ext.api.egg.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

/**
 * The egg.xml of an egg package (device app) read and written through its XMLBeans type system.
 */
public class EggDocumentTest {

    /**
     * One of each element, with two names (index 0 en, index 1 de); the namespace must match the
     * generated types for the typed getters to apply.
     */
    private static final String EGG = "<egg xmlns='http://pasw.telranix.de/device/core/config/ext/api/egg/xml' version='1.2'>"
        + "<internalname>demoapp</internalname>"
        + "<name lang='en'>Demo</name><name lang='de'>Beispiel</name>"
        + "<description lang='en'>A demo app</description>"
        + "<files><file>html/demo.html</file></files>"
        + "<homepage><parentmenu>apps</parentmenu><menuord>3</menuord><target>main</target>"
        + "<href>demo.html</href><id>demo</id><title lang='en'>Demo page</title></homepage>"
        + "<jasic><file>demo.jas</file></jasic>"
        + "</egg>";

    @Test
    public void eggDescriptionIsRead() throws XmlException {
        EggDocument doc = EggDocument.Factory.parse(EGG);
        assertTrue(doc.validate());
        EggDocument.Egg egg = doc.getEgg();
        assertEquals("demoapp", egg.getInternalname());
        assertEquals("1.2", egg.getVersion());
        assertEquals(2, egg.sizeOfNameArray());
        assertEquals("de", egg.getNameArray(1).getLang());
        assertEquals("Beispiel", egg.getNameArray(1).getStringValue());
        DescriptionType description = egg.getDescriptionArray(0);
        assertEquals("en", description.getLang());
        assertEquals("A demo app", description.getStringValue());
        // files and jasic hold plain strings, so their array getters return String.
        assertEquals("html/demo.html", egg.getFiles().getFileArray(0));
        // menuord is generated as BigInteger, so the expected value is a BigInteger too.
        assertEquals(BigInteger.valueOf(3), egg.getHomepageArray(0).getMenuord());
        assertEquals("Demo page", egg.getHomepageArray(0).getTitleArray(0).getStringValue());
        assertEquals("demo.jas", egg.getJasic().getFileArray(0));
    }

    @Test
    public void descriptionWithLanguageIsWritten() throws XmlException {
        EggDocument doc = EggDocument.Factory.parse(EGG);
        // The new description is appended after the existing en one, which puts it at index 1
        // after reparsing.
        DescriptionType added = doc.getEgg().addNewDescription();
        added.setStringValue("Eine Demo");
        added.setLang("de");
        // Reparsing xmlText shows that the text and the lang attribute were serialized, not only
        // set in memory.
        EggDocument read = EggDocument.Factory.parse(doc.xmlText());
        assertEquals(2, read.getEgg().sizeOfDescriptionArray());
        assertEquals("de", read.getEgg().getDescriptionArray(1).getLang());
        assertEquals("Eine Demo", read.getEgg().getDescriptionArray(1).getStringValue());
    }

    @Test
    public void menuOrderMustBePositive() throws XmlException {
        // The only change is menuord 0, so validate returning false shows that the schema requires
        // a value above 0.
        assertFalse(EggDocument.Factory.parse(EGG.replace("<menuord>3</menuord>", "<menuord>0</menuord>")).validate());
    }
}
