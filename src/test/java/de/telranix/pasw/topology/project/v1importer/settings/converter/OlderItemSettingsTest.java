/*
 * Checks the converters of the v1 importer one by one. The static text and link settings strings
 * are parsed into settings objects; link settings are written back as separate keys and read
 * again; v1 item classes are mapped or refused. Lists of online values are compared between the
 * register-number format and the name format. The second test builds an older page document with
 * the XmlBeans factories, validates it, parses it again and compares items with
 * TopoItemUtil.checkItemsEqual.
 */
package de.telranix.pasw.topology.project.v1importer.settings.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.PageType;
import de.telranix.pasw.application.topology.xml.TopologyDocument;
import de.telranix.pasw.application.topology.xml.TopologyType;
import de.telranix.pasw.topology.project.v1importer.ConfigLinkSettings;
import de.telranix.pasw.topology.project.v1importer.ConfigStaticTextSettings;
import de.telranix.pasw.topology.project.v1importer.widget.converter.ItemClassConverter;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Color;
import java.awt.Font;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

/**
 * The item parameters of older topology pages: their settings strings and value lists, and the
 * page document (XmlBeans types of the older topology) they are kept in.
 */
public class OlderItemSettingsTest {

    @Test
    public void settingsStringsOfOlderItemsAreRead() {
        Properties text = new Properties();
        // The string holds colour -65536, a Base64 font name, size 16 and style 2, and no text
        // field; the assertions expect Color.RED, Font.ITALIC and an empty text.
        text.setProperty("staticText", "-65536," + b64("Serif") + ",16,2");
        ConfigStaticTextSettings textSettings = StaticTextWidgetDataConverter.props2staticTextSettings(text);
        assertEquals(Color.RED, textSettings.getColor());
        assertEquals(new Font("Serif", Font.ITALIC, 16), textSettings.getFont());
        assertEquals("", textSettings.getText());

        // one "link" string: font, colours, frame, text, target ([null] = not set)
        Properties link = new Properties();
        // The -1 in the background slot is read as Color.WHITE and the thickness field is 3; the
        // [null] target comes back as an empty string.
        link.setProperty("link", b64("Dialog") + ",12,0,-16777216,-1,-16777216,3," + b64("Report") + ",[null]");
        // The parameters live under their own Base64-encoded key and are read back decoded.
        link.setProperty("parameters", b64("-quiet"));
        ConfigLinkSettings linkSettings = LinkWidgetDataConverter.props2LinkSettings(link);
        assertEquals("Report", linkSettings.getText());
        assertEquals("", linkSettings.getTarget());
        assertEquals(3, linkSettings.getFrameThickness());
        assertEquals(Color.WHITE, linkSettings.getBackgroundColor());
        assertEquals("-quiet", linkSettings.getParams());

        // written back, the settings are single keys that read the same
        Properties written = new Properties();
        // A leftover combined link key is set first, so the test can see that writing removes it.
        written.setProperty("link", "x");
        // The type is set before writing, so the reread can show it survives as a key of its own.
        linkSettings.setType("EXECUTEABLE");
        LinkWidgetDataConverter.linkSettings2props(written, linkSettings);
        assertFalse(written.containsKey("link"));
        ConfigLinkSettings reread = LinkWidgetDataConverter.props2LinkSettings(written);
        assertEquals("Report", reread.getText());
        assertEquals("EXECUTEABLE", reread.getType());
        assertEquals("-quiet", reread.getParams());

        // ImageNode maps to OnlineImage; a v1 class with no mapping, such as GraphNode, throws
        // IllegalArgumentException instead of falling back to a default.
        assertEquals("Telranix/OnlineImage", ItemClassConverter.convertItemClass("de.telranix.pasw.topology.imagewidget.ImageNode"));
        try {
            ItemClassConverter.convertItemClass("de.telranix.pasw.topology.nodes.GraphNode");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void linkStringWithStoredTypeKeepsTheType() {
        Properties link = new Properties();
        link.setProperty("link", b64("Dialog") + ",12,0,-16777216,-1,-16777216,3," + b64("Report") + ",[null]");
        link.setProperty("mode", "URL");
        // When a mode key sits next to the link string, the type is taken from mode.
        assertEquals("URL", LinkWidgetDataConverter.props2LinkSettings(link).getType());
    }

    @Test
    public void valueListsOfBothFormatsMeanTheSameItem() throws Exception {
        ValueType u1 = ValueType.valueOf(Values.U_Effective, Types.L1);
        ValueType i2 = ValueType.valueOf(Values.I_Effective, Types.L2);
        // Parsing the name list and writing it again gives newFormat, the form compared against
        // below; the list names I_Effective,L2 first.
        String newFormat = TopoItemUtil.vtypes2Paramstring(TopoItemUtil.paramstring2vtypes("I_Effective,L2,U_Effective,L1"));
        // The old format lists register numbers separated by comma and space, here u1 before i2;
        // it must parse equal to newFormat even though the name list began with i2.
        assertEquals(TopoItemUtil.paramstring2vtypes(newFormat), TopoItemUtil.oldparamstring2vtypes(
                u1.getRegisterNumber() + ", " + i2.getRegisterNumber()));
        // Calling convertVTypes with null as the first argument yields only INVALID_VALUE.
        assertEquals(Collections.singleton(TopoItemUtil.INVALID_VALUE),
                TopoItemUtil.convertVTypes(null, TopoItemUtil.paramstring2vtypes(newFormat)));

        TopologyDocument doc = TopologyDocument.Factory.newInstance();
        // A configuration whose default page names the page added next.
        doc.addNewTopology().addNewConfiguration().setDefaultPage("Plant");
        PageType page = doc.getTopology().addNewPage();
        page.setName("Plant");
        // The same item twice on one page: older holds register numbers under onlineValue, newer
        // holds the name format under onlineValue2.
        ItemType older = item(page, "onlineValue", u1.getRegisterNumber() + "," + i2.getRegisterNumber());
        ItemType newer = item(page, "onlineValue2", newFormat);
        // Both the document and its root schema type are checked before the round trip.
        assertTrue(doc.validate());
        assertEquals(TopologyType.type, doc.getTopology().schemaType());

        // Writes the document with xmlText and parses it again, so the comparisons run on
        // read-back items.
        TopologyDocument read = TopologyDocument.Factory.parse(doc.xmlText());
        ItemType[] items = read.getTopology().getPageArray(0).getItemArray();
        // The older item's parameters come back from fillParamsMap under onlineValue2 in the name
        // format, so the register-number list is converted.
        assertEquals(newFormat, TopoItemUtil.fillParamsMap(items[0].getParameterArray()).get("onlineValue2"));
        // Because of that conversion, the two read-back items count as equal.
        assertTrue(TopoItemUtil.checkItemsEqual(items[0], items[1]));
        // A z set on only one item makes the items differ.
        newer.setZ(BigInteger.ONE);
        assertFalse(TopoItemUtil.checkItemsEqual(older, newer));
        newer.unsetZ();
        // With z removed but width still set only on older, the items differ again.
        newer.unsetWidth();
        assertFalse(TopoItemUtil.checkItemsEqual(older, newer));
    }

    /**
     * Builds an online value item at 10,10 with width 80, a deviceId of 3 and one value list under
     * the given parameter name.
     */
    private static ItemType item(PageType page, String name, String values) {
        ItemType item = page.addNewItem();
        item.setItemClass("de.telranix.pasw.topology.nodes.OnlineValueNode");
        item.setX(BigInteger.TEN);
        item.setY(BigInteger.TEN);
        item.setWidth(BigInteger.valueOf(80));
        item.addNewParameter().setName("deviceId");
        item.getParameterArray(0).setStringValue("3");
        // The entry at index 1 then receives the name and text of the value list.
        item.getParameterList().add(item.getParameterArray(0));
        item.getParameterArray(1).setName(name);
        item.getParameterArray(1).setStringValue(values);
        return item;
    }

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
