/*
 * Builds a v1 topology page in memory and checks the whole import path. The page has a background
 * and three items (static text, link and online value), and some of their parameters are Base64
 * text. DataObject.find has to recognise Plant.xml in the topology folder as a TopologyDataObject,
 * but not another XML file in the same folder. PageTools.loadPage then reads the file and loads it
 * for a project whose lookup holds an image cache built in the test. The result is checked through
 * the lookups of the topology and its items: the background name given by the cache, new item
 * class names, text, font, position, link target, device id and the modified flag.
 */
package de.telranix.pasw.topology.project.v1importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.ITopologyChangeSupport;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.core.skill.IBackgroundSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.impl.link.config.LinkConfigBrowseURL;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;
import de.telranix.pasw.topology.ui.desktop.project.pagedata.PageTools;

import java.awt.Font;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A user opens a page of the older topology (v1 XML, "Plant.xml" in the project's topology folder):
 * the file is a topology page, and opening it converts it through the registered IImporterV1 into a
 * page of the current topology with a text, a link and an online value.
 */
public class ImporterTest {

    /**
     * The namespace of the older v1 format; current pages use the xml2 namespace instead.
     */
    private static final String NS = "http://pasw.telranix.de/application/topology/xml";

    @Test
    public void olderPageIsOpenedAsCurrentPageWithItsWidgets() throws Exception {
        // The static text puts colour, Base64 font name, size, style and Base64 text into one
        // comma-separated string; style 1 is expected back as Font.BOLD.
        String text = "-16777216," + b64("Dialog") + ",14,1," + b64("Main feeder");
        // The background is an absolute path outside the project; the assertion below shows it is
        // passed through the project's image cache.
        String v1 = "<topology xmlns=\"" + NS + "\"><configuration/><page><name>Plant</name><background>/home/plant/site.png</background>"
                + item("de.telranix.pasw.topology.nodes.StaticTextNode", 10, 20, param("staticText", text))
                + item("de.telranix.pasw.topology.nodes.LinkNode", 30, 40,
                        param("font_name", b64("Dialog")) + param("font_size", "12") + param("font_style", "0")
                        + param("font_color", "-16777216") + param("background_color", "-1")
                        + param("frame_color", "-16777216") + param("frame_thickness", "2")
                        + param("link_text", b64("Plant")) + param("target", b64("http://localhost/plant"))
                        + param("mode", "URL"))
                + item("de.telranix.pasw.topology.nodes.OnlineValueNode", 50, 60,
                        param("deviceId", "3") + param("onlineValue2", "U_Effective,L1"))
                + "</page></topology>";
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot();
        // The page is named Plant.xml and lies in a folder named topology, which is where a v1
        // page is expected.
        FileObject page = dir.createFolder("topology").createData("Plant", "xml");
        try (OutputStream out = page.getOutputStream()) {
            out.write(v1.getBytes(StandardCharsets.UTF_8));
        }
        // Another .xml file with different content sits in the same folder and must not be taken
        // for a page, so folder and extension alone do not decide the type.
        assertTrue(DataObject.find(page) instanceof TopologyDataObject);
        FileObject other = page.getParent().createData("Other", "xml");
        try (OutputStream out = other.getOutputStream()) {
            out.write("<settings/>".getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(DataObject.find(other) instanceof TopologyDataObject);
        Project project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return dir;
            }

            @Override
            public Lookup getLookup() {
                // Only registerImage affects the assertions; the other cache methods return null
                // or do nothing.
                return Lookups.fixed(new IImageCacheAccessor() {
                    @Override
                    public ImageIcon getImage(String fileFromBackend) {
                        return null;
                    }

                    @Override
                    public Path getImagePath(String filenameToExtract) {
                        return null;
                    }

                    @Override
                    public String registerImage(String filename) {
                        // the project's image cache copies the picture and names its copy
                        return "symbols/" + new File(filename).getName();
                    }

                    @Override
                    public void invalidateKey(String avatarPath) {
                    }
                });
            }
        };

        // The inner loadPage reads the file, and the outer one binds the result to the project
        // whose lookup holds the image cache.
        ITopology topology = PageTools.loadPage(PageTools.loadPage(page), project);

        // The background went through registerImage, so only its file name under symbols/ remains.
        assertEquals("symbols/site.png", topology.getLookup().lookup(IBackgroundSkillController.class).getFileName());
        // Items are keyed by item class; two items of the same class would collapse into one key,
        // and the size check of 3 would catch that.
        Map<String, IItemController> items = new HashMap<>();
        for (IItemController item : topology.getLookup().lookupAll(IItemController.class)) {
            items.put(item.getLookup().lookup(ItemType.class).getItemClass(), item);
        }
        // The message lists the classes that were found, so a failure shows which item is missing.
        assertEquals(items.keySet().toString(), 3, items.size());
        // A v1 StaticTextNode becomes a Telranix/Text item.
        IItemController textItem = items.get("Telranix/Text");
        assertEquals("Main feeder", textItem.getLookup().lookup(ITextSkillController.class).getText());
        // The font comes from the name Dialog, size 14 and style 1 in the settings string.
        assertEquals(new Font("Dialog", Font.BOLD, 14), textItem.getLookup().lookup(IFontSkillController.class).getFont());
        // The x and y attributes of the v1 item carry over unchanged.
        assertEquals(10.0, textItem.getLookup().lookup(IPositionSkillController.class).getX(), 0.0);
        assertEquals(20.0, textItem.getLookup().lookup(IPositionSkillController.class).getY(), 0.0);

        IItemController link = items.get("Telranix/Link");
        assertEquals("Plant", link.getLookup().lookup(ITextSkillController.class).getText());
        // Mode URL has to produce a browse-URL config, otherwise this cast fails.
        LinkConfigBrowseURL url = (LinkConfigBrowseURL) link.getLookup().lookup(ILinkSkillController.class).getConfig();
        assertEquals("http://localhost/plant", url.getURL());

        IItemController value = items.get("Telranix/ExtOnline");
        // The deviceId parameter 3 becomes the device id of the ExtOnline item.
        assertEquals(3, value.getLookup().lookup(IDeviceSkillController.class).getDeviceId());
        assertEquals(50.0, value.getLookup().lookup(IPositionSkillController.class).getX(), 0.0);

        // the converted page asks to be saved (in the current form)
        assertTrue(topology.getLookup().lookup(ITopologyChangeSupport.class).isModified());
    }

    /**
     * Width and height are fixed at 80 by 20, and params are inserted as raw child elements.
     */
    private static String item(String itemClass, int x, int y, String params) {
        return "<item itemClass=\"" + itemClass + "\" x=\"" + x + "\" y=\"" + y + "\" width=\"80\" height=\"20\">"
                + params + "</item>";
    }

    private static String param(String name, String value) {
        // The value is inserted without escaping; digits, names and Base64 output contain no XML
        // special characters.
        return "<parameter name=\"" + name + "\">" + value + "</parameter>";
    }

    /**
     * Encodes the UTF-8 bytes with the standard Base64 alphabet, the form in which the v1
     * parameters carry names and texts.
     */
    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
