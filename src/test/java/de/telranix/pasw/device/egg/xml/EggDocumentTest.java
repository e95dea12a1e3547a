/*
 * Parses a sample egg description with the generated EggDocument binding, validates it and reads
 * its elements and attributes back. It also builds a new description, validates it and reparses it
 * from its text, then checks that a differently ordered document fails validation.
 */
package de.telranix.pasw.device.egg.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

/**
 * Reading the description (egg.xml) of an app package installed on a device.
 */
public class EggDocumentTest {

    /**
     * All sample elements are in this default namespace.
     */
    private static final String NS = "http://pasw.telranix.de/device/egg/xml";

    /**
     * Two names in de and en, one English description, two files, a homepage entry and one jasic
     * file.
     */
    private static final String EGG = "<egg xmlns='" + NS + "' version='2'>"
        + "<internalname>pqapp</internalname>"
        + "<name lang='de'>Netzqualitaet</name><name lang='en'>Power quality</name>"
        + "<description lang='en'>Reports</description>"
        + "<files><file>index.html</file><file>app.js</file></files>"
        + "<homepage><parentmenu>apps</parentmenu><menuord>3</menuord><target>_self</target>"
        + "<href>index.html</href><id>pq</id><title lang='en'>PQ</title></homepage>"
        + "<jasic><file>pq.jas</file></jasic>"
        + "</egg>";

    @Test
    public void eggDescriptionIsRead() throws Exception {
        EggDocument doc = EggDocument.Factory.parse(EGG);
        assertTrue(doc.validate());
        EggDocument.Egg egg = doc.getEgg();
        // version is an attribute, returned as a String.
        assertEquals("2", egg.getVersion());
        assertEquals("pqapp", egg.getInternalname());
        assertEquals(2, egg.sizeOfNameArray());
        // Array indices follow document order, so index 1 is the second name, the English one.
        assertEquals("en", egg.getNameArray(1).getLang());
        assertEquals("Power quality", egg.getNameArray(1).getStringValue());
        assertEquals("Reports", egg.getDescriptionArray(0).getStringValue());
        assertEquals("en", egg.getDescriptionArray(0).getLang());
        assertEquals(2, egg.getFiles().sizeOfFileArray());
        assertEquals("app.js", egg.getFiles().getFileArray(1));
        EggDocument.Egg.Homepage homepage = egg.getHomepageArray(0);
        // menuord comes back as a BigInteger, so it is compared with BigInteger.valueOf(3).
        assertEquals(BigInteger.valueOf(3), homepage.getMenuord());
        assertEquals("pq", homepage.getId().getStringValue());
        assertEquals("pq.jas", egg.getJasic().getFileArray(0));
    }

    @Test
    public void newDescriptionIsWrittenAndMisplacedElementsAreInvalid() throws Exception {
        EggDocument doc = EggDocument.Factory.newInstance();
        EggDocument.Egg egg = doc.addNewEgg();
        egg.setInternalname("x");
        DescriptionType description = egg.addNewDescription();
        description.setStringValue("text");
        description.setLang("de");
        egg.addNewFiles().addFile("a.html");
        // An empty jasic element is added, and validate below still accepts the document.
        egg.addNewJasic();
        assertTrue(doc.validate());
        // Reparsing the written text shows the lang attribute survives the round trip.
        EggDocument reread = EggDocument.Factory.parse(doc.xmlText());
        assertEquals("de", reread.getEgg().getDescriptionArray(0).getLang());

        // Unlike the valid document above, files comes before internalname and there is no
        // description; validate must return false.
        assertFalse(EggDocument.Factory.parse("<egg xmlns='" + NS + "'><files/><internalname>x</internalname><jasic/></egg>").validate());
    }
}
